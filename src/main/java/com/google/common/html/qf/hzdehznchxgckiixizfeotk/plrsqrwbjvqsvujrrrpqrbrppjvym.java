/*
 * Holds five int constants as static finals; as compile-time constants their values are copied
 * into any code that reads them.
 */
package com.google.common.html.qf.hzdehznchxgckiixizfeotk;

public final class plrsqrwbjvqsvujrrrpqrbrppjvym {
    public final static int VVVTAZLBGP = 2023493982;
    public final static int BPQYZTMNJL = -202192909;
    public final static int MQLJGECPYV = -1231801259;
    public final static int WWBXSEETKM = 469496346;
    public final static int OKIASYAKID = -996386054;
}
