// Stand-in for the QR encoder's failure: wraps the ZXing WriterException.
package qrcode;

public final class EncodeException extends Exception {
    public EncodeException(Throwable cause) {
        super(cause);
    }
}
