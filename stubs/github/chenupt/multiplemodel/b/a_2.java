// Small replacement for chenupt's MultipleModel pager adapter (class a_2 in this app's obfuscated
// package), written for this app.
package github.chenupt.multiplemodel.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Serves the fragments held by a {@link b_2}, with their titles as page titles. */
public class a_2 extends FragmentPagerAdapter {

    private final b_2 model;

    public a_2(FragmentManager fragmentManager, b_2 model) {
        super(fragmentManager);
        this.model = model;
    }

    @Override
    public Fragment getItem(int position) {
        return model.fragmentAt(position);
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return model.titleAt(position);
    }
}
