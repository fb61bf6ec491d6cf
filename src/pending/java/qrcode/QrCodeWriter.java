/*
 * Turns text into a QR code image. encode checks the request, reads the error-correction and
 * margin hints (defaults are level L and four modules), asks QrEncoder for the module grid, and
 * hands that grid to toBitMatrix. toBitMatrix enlarges each module by one whole-number factor and
 * centres the result in an output at least as large as requested. The margin is therefore
 * left-over blank space around the code rather than something drawn.
 */
package qrcode;

import java.util.Map;

import app.matrix.BitMatrix;
import app.matrix.QrCode;
import app.matrix.QrEncoder;
import barcode.CodeFormat;
import barcode.CodeWriter;
import barcode.CodeWriterException;
import barcode.EncodeHint;
import common.OutputMatrix;
import errorcorrection.ErrorCorrectionLevel;

public final class QrCodeWriter implements CodeWriter {

    /**
     * Scale is the largest integer that fits the grid plus both margins into the target on both
     * axes. For example, a 21x21 grid with margin 4 and a 200x200 request gives inputs of 29,
     * scale 200/29 = 6, and left = top = (200 - 126)/2 = 37. A request smaller than grid plus
     * margins is raised to that size, which gives scale 1.
     */
    private static OutputMatrix toBitMatrix(QrCode qrCode, int width, int height, int margin) {
        BitMatrix matrix = qrCode.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int inputWidth = matrixWidth + (margin << 1);
        int inputHeight = matrixHeight + (margin << 1);
        int maxWidth = Math.max(width, inputWidth);
        int maxHeight = Math.max(height, inputHeight);
        // Taking the minimum of the two axes keeps modules square when width and height differ.
        int scale = Math.min(maxWidth / inputWidth, maxHeight / inputHeight);
        // Centring uses the grid alone, so all space beyond the scaled grid is split evenly on
        // both sides, including the margin and any integer-division remainder.
        int left = (maxWidth - (matrixWidth * scale)) / 2;
        int top = (maxHeight - (matrixHeight * scale)) / 2;
        OutputMatrix output = new OutputMatrix(maxWidth, maxHeight);
        int matrixY = 0;
        int outputY = top;
        while (matrixY < matrixHeight) {
            int matrixX = 0;
            int outputX = left;
            while (matrixX < matrixWidth) {
                // Only modules equal to 1 are drawn, each as a scale-by-scale block; every other
                // output cell stays unset.
                if (matrix.get(matrixX, matrixY) == 1) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
                matrixX++;
                outputX += scale;
            }
            matrixY++;
            outputY += scale;
        }
        return output;
    }

    @Override
    public OutputMatrix encode(String contents, CodeFormat format, int width, int height, Map<EncodeHint, ?> hints) throws CodeWriterException {
        // A null contents throws NullPointerException here, before any other check.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != CodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        } else {
            ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (hints != null) {
                if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
                    // The hint value's toString must name an ErrorCorrectionLevel constant
                    // exactly, otherwise valueOf throws IllegalArgumentException.
                    errorLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHint.ERROR_CORRECTION).toString());
                }

                if (hints.containsKey(EncodeHint.MARGIN)) {
                    // A hint value that isn't a plain integer throws NumberFormatException.
                    quietZone = Integer.parseInt(hints.get(EncodeHint.MARGIN).toString());
                }
            }

            // The whole hints map, which may be null, is passed to the encoder as well.
            QrCode qrCode = QrEncoder.encode(contents, errorLevel, hints);
            return toBitMatrix(qrCode, width, height, quietZone);
        }
    }
}
