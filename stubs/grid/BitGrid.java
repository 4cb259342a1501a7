// Stand-in for the QR encoder's bit matrix: row-major, 32 pixels per int, bit (x & 31) of bits[y * rowSize + x / 32].
package grid;

public final class BitGrid {
    public final int[] bits;
    public final int rowSize;

    public BitGrid(int width, int height) {
        rowSize = (width + 31) / 32;
        bits = new int[rowSize * height];
    }
}
