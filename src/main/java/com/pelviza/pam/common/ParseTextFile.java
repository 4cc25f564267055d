package com.pelviza.pam.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Holds a whole text file in memory as a list of lines. Edits change only the list until flush()
 * writes it back to the same path with the same encoding.
 */
public class ParseTextFile {
	private Vector		_LineList;			// Current list of lines
	private String		_IOFormat;			// Input / Output format Locale - US-ASCII, UTF16, etc.
	private String		_FilePath;			// Current file name
	private final static int	FileNotFound	= -1;	// Error return condition for a missing file
	public final static int		LineNotFound	= -1;	// Error return condition for a non-existant line
	/*
	 *  Create file, override IOFormat (input / output format locale system name
	 * assuming it's not US-ASCII
	 */
	public ParseTextFile(String File, String IOFormat) throws FileNotFoundException,
	UnsupportedEncodingException, IOException {
		_IOFormat = IOFormat;
		_FilePath = File;
		read();
	}

	// Create file, default locale system name
	public ParseTextFile(String File) throws FileNotFoundException,
	UnsupportedEncodingException, IOException {
		// Encoding name for both reading and writing; an unknown name raises
		// UnsupportedEncodingException from read().
		this._IOFormat = "US-ASCII";
		this._FilePath = File;
		read();
	}

	// Read contents of file and store line by line into vector
	// called from constructor
	private void read() throws FileNotFoundException, UnsupportedEncodingException,
	IOException, NullPointerException {
		BufferedReader Reader = new BufferedReader(

				new InputStreamReader(new FileInputStream(this._FilePath), this._IOFormat));

		String Line;	// Current line
		this._LineList = new Vector();
		while (true) {
			// readLine drops the line terminator, so CRLF and LF files load alike. flush() writes
			// the platform separator, so a CRLF file saved on Unix comes back with LF.
			Line = Reader.readLine();
			if (Line == null) {
				break;
			}
			this._LineList.addElement(Line);
		}
		Reader.close();
	}

	// write contents of vector into file - returns true if file written
	public boolean flush() throws NullPointerException, IOException {
		BufferedWriter Writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this._FilePath), this._IOFormat));
		for (int I = 0; I < this._LineList.size(); I++) {
			Writer.write((String) this._LineList.elementAt(I));
			Writer.newLine();
		}
		Writer.flush();
		Writer.close();
		return true;
	}

	// Add line to end of file with Line containing data to add to file
	public void appendLine(String Line) {
		this._LineList.addElement(Line);
	}

	// Prepend line to start of file with Line containing data to add to file
	public void prependLine(String Line) {
		this.insertLine(Line, 0);
	}

	// Insert line into array at specified index
	public void insertLine(String Line, int Index) {
		// An Index equal to size() appends; any other out-of-range index is ignored with no error.
		if (Index >= 0 && Index <= this._LineList.size()) {
			this._LineList.insertElementAt(Line, Index);
		}
	}

	// delete specified line.  keep in mind the array starts with index of 0
	public void deleteLine(int lineNumber) {
		// Out-of-range numbers are ignored silently.
		if (lineNumber >= 0 && lineNumber < this._LineList.size()) {
			this._LineList.removeElementAt(lineNumber);
		}
	}

	public int findLineStart(String Text) {
		return this.findLine(Text, 0, false, false);
	}

	public int findLineStart(String Text, int StartLine) {
		return this.findLine(Text, StartLine, false, false);
	}

	public int findLineStartIgnoreCase(String Text) {
		return this.findLine(Text, 0, false, true);
	}

	public int findLineStartIgnoreCase(String Text, int StartLine) {
		return this.findLine(Text, StartLine, false, true);
	}

	// Find index from top of file
	public int findLineExact(String Text) {
		return this.findLine(Text, 0, true, false);
	}

	// Find index starting at line StartLine
	public int findLineExact(String Text, int StartLine) {
		return this.findLine(Text, StartLine, true, false);
	}

	// Find index starting from top of file, text may be in mixed case
	public int findLineExactIgnoreCase(String Text) {
		return this.findLine(Text, 0, true, true);
	}

	// Find index starting at line StartLine, text may be in mixed case
	public int findLineExactIgnoreCase(String Text, int StartLine) {
		return this.findLine(Text, StartLine, true, true);
	}

	// finds the index that contains the Text string starting at StartLine.
	// If Exact is true, it will find lines equal to Text, otherwise lines that
	// start with Text.  If IgnoreCase is true, the mixed case of either Text
	// or the line to check is ignored
	private int findLine(String Text, int StartLine, boolean Exact, boolean IgnoreCase) {
		int Index = LineNotFound, I; // Index value for the line in which Text was found
		if (IgnoreCase) {
			// The search text and each line are folded the same way, so case differences never
			// affect a match.
			Text = Text.toUpperCase().toLowerCase();
		}
		// A StartLine equal to size() passes this check and simply finds nothing.
		if (StartLine < 0 || StartLine > this._LineList.size()) {
			return Index;
		}
		for (I = StartLine; I < this._LineList.size(); I++) {
			String CheckString = (String) this._LineList.elementAt(I);
			if (IgnoreCase) {
				CheckString = CheckString.toUpperCase().toLowerCase();
			}
			if (Exact) {
				if (CheckString.equals(Text)) {
					Index = I;
					break;
				}
			} else {
				// An empty search text matches the first line at or after StartLine, since every
				// string starts with "".
				if (CheckString.startsWith(Text)) {
					Index = I;
					break;
				}
			}
		}
		return Index;
	}

	// Returns the line corresponding to the index in the List, or
	// null if it doesn't exist
	public String getLine(int index) {
		if (index >= 0 && index < this._LineList.size()) {
			return (String) this._LineList.elementAt(index);
		} else {
			return null;
		}
	}

	public int size(){
		return this._LineList.size();
	}
}
