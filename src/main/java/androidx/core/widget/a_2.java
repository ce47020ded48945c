package androidx.core.widget;

// placeholder: compile stand-in only; the update and review branch supplies the real body.
public class a_2 implements Runnable {

    public a_2(Object target, int code) {
    }

    @Override
    public void run() {
    }
}
