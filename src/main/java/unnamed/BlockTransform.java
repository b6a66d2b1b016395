package unnamed;

/** A block transform whose effect falls on the state it was built with. */
interface BlockTransform {
    void transform(byte[] in, byte[] out);
}
