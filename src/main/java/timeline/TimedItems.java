package timeline;

import java.util.List;

/** Items placed on a timeline, such as the cues of a subtitle. */
public interface TimedItems {

  int indexAfter(long time);

  long timeAt(int index);

  List itemsAt(long time);

  int count();
}
