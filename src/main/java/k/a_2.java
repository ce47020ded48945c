package k;

/** The answer type of RadioPlayerService.pendingCall; nothing in this app reads it. */
public class a_2 {
}
