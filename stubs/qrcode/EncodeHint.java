// Stand-in for the QR encoder's hint keys; each hands on to the ZXing EncodeHintType of the same name.
package qrcode;

public enum EncodeHint {
    MARGIN
}
