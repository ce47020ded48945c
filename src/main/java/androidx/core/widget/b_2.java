package androidx.core.widget;

// placeholder: compile stand-in only; the update and review branch supplies the real body.
public class b_2 implements Runnable {

    public b_2(Object target, int code) {
    }

    @Override
    public void run() {
    }
}
