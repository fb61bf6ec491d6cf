/*
 * Bundles one O and one Q with three strings, ns, op and ts. Each is stored and returned unchanged
 * with no checks, and ts stays a String that is never parsed here.
 */
package com.galvivan.live.models.oplog;

public class OpLog {
    private String ns;
    private O o;
    private String op;
    private Q q;
    private String ts;

    public String getNs() {
        return ns;
    }

    public O getO() {
        return o;
    }

    public String getOp() {
        return op;
    }

    public Q getQ() {
        return q;
    }

    public String getTs() {
        return ts;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setO(O o) {
        this.o = o;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setQ(Q q) {
        this.q = q;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
