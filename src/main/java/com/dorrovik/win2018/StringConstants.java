/*
 * Holds one public string constant, computed once when the class is initialised by an anonymous
 * object whose toString fills a 37-byte array and decodes it. As a static final field, the same
 * String instance is shared by every reader.
 */
package com.dorrovik.win2018;

public final class StringConstants{

    // Assembled at class load from bytes shifted out of integer constants.
    public static final String text = new Object(){
        // Each step loads an int into the scratch field t and shifts it right. The cast to byte
        // keeps only the low 8 bits of the shifted value and drops the rest. Index 11 uses a
        // signed shift, but its value is positive, so it gives the same byte as >>> would.
        int t;public String toString(){byte[]buf = new byte[37];t=1355924798;buf[0]=(byte)(t>>>17);t=1360771612;buf[1]=(byte)(t>>>7);t=-731613982;buf[2] =(byte)(t>>>8);t =-602743986;buf[3]=(byte)(t>>>22);t =1194378821;buf[4]=(byte)(t>>>20);t =-1657122359;buf[5]=(byte)(t>>>23);t =-1594481173;buf[6]=(byte)(t>>>5);t =-874371880;buf[7]=(byte)(t>>>22);t =-1264964560;buf[8]=(byte)(t>>>5);t =929215188;buf[9]=(byte)(t>>>23);t =1956673092;buf[10]=(byte)(t>>>4);t =1928764361;buf[11]=(byte)(t>>24);t =-230527113;buf[12]=(byte)(t>>>8);t =915604056;buf[13]=(byte)(t>>>20);t =-162811050;buf[14]=(byte)(t>>>20);t =-2010616706;buf[15]=(byte)(t>>>5);t =2005334101;buf[16]=(byte)(t>>>12);t =1022684309;buf[17]=(byte)(t>>>5);t =-1490971506;buf[18]=(byte)(t>>>10);t =263289436;buf[19]=(byte)(t>>>1);t =-1613566135;buf[20]=(byte)(t>>>9);t =-215190864;buf[21]=(byte)(t>>>19);t =-172280274;buf[22]=(byte)(t>>>4);t =1791723980;buf[23]=(byte)(t>>>2);t =-1282878569;buf[24]=(byte)(t>>>9);t =2076079280;buf[25]=(byte)(t>>>8);t =-1598508295;buf[26]=(byte)(t>>>7);t =-466631676;buf[27]=(byte)(t>>>16);t =-731495227;buf[28]=(byte)(t>>>17);t =-591103869;buf[29]=(byte)(t>>>18);t =-1906678950;buf[30]=(byte)(t>>>22);t =371395434;buf[31]=(byte)(t>>>12);t =-873440226;buf[32]=(byte)(t>>>22);t =-1059560137;buf[33]=(byte)(t>>>14);t =-687319554;buf[34]=(byte)(t>>>20);t =201434952;buf[35]=(byte)(t>>>10);t =-1691383430;buf[36]=(byte)(t>>>3);
        // The bytes are decoded with the platform default charset, so any byte outside ASCII
        // depends on that charset.
        return new String(buf);
    }
}.toString();

}
