/*
 * Holds twenty-one private static byte arrays, bufferA through bufferU, and the static initializer
 * sets each one to a zero-length array when the class loads. The class declares no methods, and
 * because the fields are private, only code inside this class could read or replace them.
 */
package com.yy.mivero;

public class ByteBuffers {
    private static byte[] bufferA;
    private static byte[] bufferB;
    private static byte[] bufferC;
    private static byte[] bufferD;
    private static byte[] bufferE;
    private static byte[] bufferF;
    private static byte[] bufferG;
    private static byte[] bufferH;
    private static byte[] bufferI;
    private static byte[] bufferJ;
    private static byte[] bufferK;
    private static byte[] bufferL;
    private static byte[] bufferM;
    private static byte[] bufferN;
    private static byte[] bufferO;
    private static byte[] bufferP;
    private static byte[] bufferQ;
    private static byte[] bufferR;

    private static byte[] bufferS;
    private static byte[] bufferT;
    private static byte[] bufferU;


    static {
        // Every field starts out non-null, so a read gets an empty array rather than null.
        bufferA = new byte[0];
        bufferB = new byte[0];
        bufferC = new byte[0];
        bufferD = new byte[0];
        bufferE = new byte[0];
        bufferF = new byte[0];
        bufferG = new byte[0];
        bufferH = new byte[0];
        bufferI = new byte[0];
        bufferJ = new byte[0];
        bufferK = new byte[0];
        bufferL = new byte[0];
        bufferM = new byte[0];
        bufferN = new byte[0];
        bufferO = new byte[0];
        bufferP = new byte[0];
        bufferQ = new byte[0];
        bufferR = new byte[0];
        bufferS = new byte[0];
        bufferT = new byte[0];
        bufferU = new byte[0];
    }

}
