// Stand-in for the code protector's runtime. Its stub(int) would bind a class's natively compiled
// methods; those methods are Java here, so it binds nothing.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {}

    public static void stub(int classIndex) {
    }
}
