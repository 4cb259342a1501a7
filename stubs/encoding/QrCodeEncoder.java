// Stand-in for the QR encoder: a 500x500 QR code from ZXing core, hints translated by name.
package encoding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import grid.BitGrid;
import qrcode.EncodeException;
import qrcode.EncodeHint;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeEncoder {
    public static BitGrid encode(String contents, Map<EncodeHint, ?> hints) throws EncodeException {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        hints.forEach((hint, value) -> zxingHints.put(EncodeHintType.valueOf(hint.name()), value));
        try {
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 500, 500, zxingHints);
            BitGrid grid = new BitGrid(matrix.getWidth(), matrix.getHeight());
            for (int y = 0; y < matrix.getHeight(); y++)
                for (int x = 0; x < matrix.getWidth(); x++)
                    if (matrix.get(x, y))
                        grid.bits[y * grid.rowSize + x / 32] |= 1 << (x & 31);
            return grid;
        } catch (WriterException e) {
            throw new EncodeException(e);
        }
    }
}
