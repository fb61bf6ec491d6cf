/*
 * Fixed-size grid of byte cells, addressed by column x and row y and stored row by row in a
 * two-dimensional array. Callers write cells with set or setFlag, read them with get or through
 * the shared backing array, and render the grid with toString.
 */
package app.matrix;

import java.util.Arrays;

public final class BitMatrix {

    /**
     * Indexed as data[y][x]: the outer array holds height rows of width bytes each, so a
     * coordinate outside that range throws ArrayIndexOutOfBoundsException.
     */
    private final byte[][] data;
    private final int width;
    private final int height;

    /**
     * @param width  Width of the matrix to be generated.
     * @param height Height of the matrix to be generated.
     */
    public BitMatrix(int width, int height) {
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (byte[] array : this.data) {
            Arrays.fill(array, value);
        }
    }

    public byte get(int x, int y) {
        return this.data[y][x];
    }

    /**
     * Returns the live backing array, so writes made through it change this matrix.
     */
    public byte[][] getData() {
        return this.data;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void set(int x, int y, int newValue) {
        // The int is narrowed to a byte, so only its low eight bits are kept; for example, 257 is
        // stored as 1.
        this.data[y][x] = (byte) newValue;
    }

    public void setFlag(int x, int y, boolean isFilled) {
        this.data[y][x] = (byte) (isFilled ? 1 : 0);
    }

    /**
     * Returns the matrix row by row, starting with the upper left corner.
     *
     * @return " 0" for a cleared cell, " 1" for a set cell and two spaces for any other value.
     */
    @Override
    public String toString() {
        // The capacity covers two characters per cell plus two more; each row also adds a newline,
        // so the builder may grow past this size.
        StringBuilder stringBuilder = new StringBuilder(
                (this.width * 2 * this.height) + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] bytes = this.data[y];
            for (int x = 0; x < this.width; x++) {
                switch (bytes[x]) {
                    case (byte) 0: {
                        stringBuilder.append(" 0");
                        break;
                    }
                    case (byte) 1: {
                        stringBuilder.append(" 1");
                        break;
                    }
                    default: {
                        stringBuilder.append("  ");
                    }
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
