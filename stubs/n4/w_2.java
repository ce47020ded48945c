// Stand-in for the media player library's player and its event listener (obfuscated n4.w_2): the calls the player makes to its listeners.
package n4;

public interface w_2 {

    interface a_2 {
        void a();

        void i(boolean loading);

        /** The playback state (1 idle, 2 buffering, 3 ready, 4 ended) or play-when-ready changed. */
        void y(int state, boolean playWhenReady);

        void j(int reason);

        void r(c0_2 timeline, int reason);

        void B(v_2 parameters);

        void v(h5.s_2 trackGroups, v5.g_2 trackSelections);

        /** Loading the source failed. */
        void t(g_2 error);
    }
}
