package app.http;

import java.io.IOException;

import app.blood.BloodHandler;
import o7.b0_2;

public final class HandlerCallback implements o7.e {

    public final ResultHandler handler2;

    public HandlerCallback(BloodHandler handler ) {
        this.handler2 = handler ;
    }

    @Override
    public void a(b0_2 response) throws IOException {
        if (handler2 != null) {
            String string = response.g.j();
            handler2.onSuccess(string);
        }
    }

    @Override
    public void b(IOException e) {
        if (handler2 != null) {
            handler2.onFailure("请求失败", e);
        }
    }
}
