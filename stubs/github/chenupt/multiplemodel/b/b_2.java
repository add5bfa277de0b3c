// Small replacement for chenupt's MultipleModel pager model manager (class b_2 in this app's
// obfuscated package), written for this app.
package github.chenupt.multiplemodel.b;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Holds the pages of a pager: fragments and their titles, paired by position. */
public class b_2 {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    /** Appends pages; {@code titles.get(i)} is the title of {@code fragments.get(i)}. */
    public void a(List<Fragment> fragments, List<String> titles) {
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    int size() {
        return fragments.size();
    }

    Fragment fragmentAt(int position) {
        return fragments.get(position);
    }

    String titleAt(int position) {
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }
}
