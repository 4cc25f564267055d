package com.pelviza.pam.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.URL;

public class PAMgmtProxy implements PAMgmt {
    URL codebase;
    URL servlet;
    ObjectInputStream in;

    public PAMgmtProxy(URL codebase) {
        this.codebase = codebase;
    }

    public boolean getServerStatus() throws Exception {
        // An absolute path replaces the codebase path, so only the codebase's host and port are
        // kept.
        this.servlet = new URL(this.codebase, "/PAMain?NoOp=1");
        Serializable[] args = new Serializable[0];
        boolean running = true;

        try {
            // Posts an empty argument list only to see whether the servlet answers.
            this.in = ServletWriter.postObjects(this.servlet, args);
        } catch (ConnectException ex) {
            // Only a refused connection means the server is down.
            running = false;
        } catch (IOException ex) {
            // any other I/O error still counts as a running server
        } finally {
            if (this.in != null) {
                this.in.close();
            }
        }

        return running;
    }

    public void serverShutdown() throws Exception {
        this.servlet = new URL(this.codebase, "/PAMgmtShutdown");
        Serializable[] args = new Serializable[0];
        // Any I/O failure here reaches the caller; unlike the status probe, nothing is caught.
        this.in = ServletWriter.postObjects(this.servlet, args);
        this.in.close();
    }

    public static void main(String[] args) {
        PAMgmtProxy mgmt = null;

        try {
            URL u = new URL("http", "localhost", 8080, "/");
            mgmt = new PAMgmtProxy(u);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mgmt != null) {
            try {
                java.lang.System.out.println("PAMgmtProxy.main testing for server...");

                boolean running = mgmt.getServerStatus();
                java.lang.System.out.println("PAMgmtProxy.main server running=" + running);
                if (running) {
                    java.lang.System.out.println("PAMgmtProxy.main starting shutdown...");
                    mgmt.serverShutdown();

                    boolean running2;
                    // Polls every 100 ms and stops only once a probe reports the server not
                    // running.
                    do {
                        Thread.currentThread();
                        Thread.sleep(100L);
                        running2 = mgmt.getServerStatus();
                        java.lang.System.out.println("PAMgmtProxy.main still shutting down...");
                    } while (running2);
                }

                java.lang.System.out.println("PAMgmtProxy.main server is dead!");
            } catch (Exception ex) {
                java.lang.System.out.println("PAMgmtProxy.main EX=" + ex);
            }
        }
    }
}
