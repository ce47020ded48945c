package com.renratro.bassoradio.services;

/** Receives the stream title that the HTTP source reads from the stream and shows it as the subtitle. */
public class StreamTitleListener implements o.b_2.TitleListener {
    private final RadioPlayerService service;

    public StreamTitleListener(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void a(String title) {
        // Each title is passed on unchanged as it arrives.
        service.updateSubtitle(title);
    }
}
