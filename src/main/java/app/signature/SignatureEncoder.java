/*
 * Writes a Bitmap to a stream as an 8-bit RGBA PNG using the pngj library, one row at a time. It
 * then attaches the encrypted key and data from the biometrics as text metadata before finishing
 * the image. Both the file-saving path and the upload path in this package call it.
 */
package app.signature;

import android.graphics.Bitmap;

import util.BiometricData;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.PngWriter;
import ar.com.hjg.pngj.chunks.PngChunkBKGD;

import java.io.OutputStream;

abstract class SignatureEncoder {

    static public void encode(Bitmap bitmap, BiometricData biometrics, OutputStream os) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();

        int pixels[] = new int[w];
        int bitDepth = 8;
        boolean alpha = true;

        ImageInfo imageInfo = new ImageInfo(w, h, bitDepth, alpha);
        PngWriter pngWriter = new PngWriter(os, imageInfo);

        PngChunkBKGD pngChunkBKGD = new PngChunkBKGD(imageInfo);
        pngChunkBKGD.setRGB(8, 8, 8);
        pngWriter.queueChunk(pngChunkBKGD);

        ImageLineInt imgLine = new ImageLineInt(imageInfo);

        int[] scanline = imgLine.getScanline();
        // One pixel buffer and one image line are reused for every row, so each row is copied out
        // and written before the next is read.
        for (int row = 0; row < h; row++) {
            bitmap.getPixels(pixels, 0, w, 0, row,w, 1);

            // Each packed ARGB pixel i fills scanline slots 4i to 4i+3 in R, G, B, A order; for
            // example, low bytes 0x33, 0x66, 0x99 become 51, 102 and 153.
            for (int i = 0, j = 0; i < w; i++, j += 4) {
                scanline[j] = (pixels[i] & 0xFF0000) >> 16;
                scanline[j + 1] = (pixels[i] & 0xFF00) >> 8;
                scanline[j + 2] = (pixels[i] & 0xFF);
                scanline[j + 3] = (pixels[i] & 0xFF000000) >> 24;
            }

            pngWriter.writeRow(imgLine, row);
        }

        // The metadata is set only after every row has been written and before end() is called.
        pngWriter.getMetadata().setText("biz.talronix.signature.biometric.key", biometrics.getEncryptedKey());
        pngWriter.getMetadata().setText("biz.talronix.signature.biometric.data", biometrics.encrypt());
        pngWriter.end();
    }

}
