/*
 * Holds nine public int constants and no code. Because each is a compile-time constant, classes
 * that use them have the values inlined when compiled, rather than read from this class at run
 * time.
 */
package kotlinx.coroutines.internal.tpUx.ithcffcogdkhoggkkcohnkh;

public final class pyqwywqyuwrqraamuwylmqlwvvrwy {
    public static final int CTHQRVHTKX = -751861475;
    public static final int MHGFYJBTFZ = -1907447924;
    public static final int FJCSVDQBOB = -1775595592;
    public static final int SDWDQFSFCU = -1611113899;
    public static final int GRUOCBIDZQ = -1268728050;
    public static final int EZYKNUFBAW = 1059661114;
    public static final int RDQFTZFNFF = 1465005037;
    public static final int EAWOOAXVXV = 1275824361;
    public static final int MTWEPUAJZK = 987047593;
}
