package kr.co.selritra.selritra_en;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of the second authority, "kr.co.selritra.selritra_en.fileProvider", that
 * DialogTransport hands its PDF maps through. The support FileProvider serves one authority for
 * each declaration, and a class can be declared once, so this name carries the second one.
 */
public class TransportFileProvider extends FileProvider {
}
