package app.imageload;

import g1.g_2;
import g1.j_2;
import g1.k;

import java.io.Serializable;

import k1.h_2;

import p1.e;

/**
 * Both option sets are built once in the constructor and kept in final fields. The result of each
 * chained call is cast back to e before the next call.
 */
public final class ImageRequestOptions implements Serializable {

    public final e decodeOptions;
    public final e defaultOptions;

    public ImageRequestOptions() {
        this.decodeOptions =
                (e)
                        ((e)
                                        ((e)
                                                        ((e) new e().o(j_2.b, new g_2()))
                                                                .l(k.f, w0.b_2.PREFER_RGB_565)
                                                                .l(h_2.a, w0.b_2.PREFER_RGB_565))
                                                .i())
                                .e();

        this.defaultOptions = (e) ((e) (new e()).n()).e();
    }
}
