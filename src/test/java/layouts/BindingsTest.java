/*
 * Inflates each view binding class under the app theme and checks that one required child field is
 * set. It also checks that attaching to a parent adds the root as a child. Binding a layout that
 * lacks a required view must throw a NullPointerException naming the missing id.
 */
package layouts;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.ralroza.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feedback.FeedbackBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The layouts are inflated under AppTheme, so theme attributes in them can resolve.
     */
    ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyBindingInflatesItsLayout() {
        FrameLayout parent = new FrameLayout(context);
        // With false, the root is not attached; the parent only supplies layout params.
        assertNotNull(BaseFragmentBinding.inflate(inflater, parent, false).progressCircular);
        assertNotNull(CategorySelectFragmentBinding.inflate(inflater, parent, false).btnAddCategory);
        assertNotNull(CategorySelectItemBinding.inflate(inflater, parent, false).tvCategoryCount);
        assertNotNull(MainActivityBinding.inflate(inflater).bannerAds);
        assertNotNull(NotesEditorActivityBinding.inflate(inflater).etContent);
        assertNotNull(SearchActivityBinding.inflate(inflater).etSearch);
        assertNotNull(SettingsFragmentBinding.inflate(inflater, parent, false).scBiometrics);
        assertNotNull(FeedbackBinding.inflate(inflater).tilFeedback);
        // With true, the root is attached, so it becomes child 0 of the empty parent.
        ItemNoteBinding item = ItemNoteBinding.inflate(inflater, parent, true);
        assertSame(item.getRoot(), parent.getChildAt(0));
        assertNotNull(item.lockIcon);
    }

    @Test
    public void aMissingViewIsNamed() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ItemNoteBinding.bind(inflater.inflate(R.layout.item_category_select, null)));
        // The message carries the full resource name of the missing id, here btn_more.
        assertEquals("Missing required view with ID: com.ralroza.note:id/btn_more", e.getMessage());
    }
}
