package c3;

import com.renratro.bassoradio.services.RadioPlayerService;

/** Receives the stream title that the HTTP source reads from the stream and shows it as the subtitle. */
public class b_2 implements o.b_2.TitleListener {
    private final RadioPlayerService service;

    public b_2(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void a(String title) {
        service.updateSubtitle(title);
    }
}
