/*
 * Checks the course list and the course search. names collects the course names from both Course
 * and SearchCourse items and skips any other rows. price builds the row view of a named course and
 * reads its price text. The list test filters by a category picked in the chooser popup. The
 * search test raises one course's searchCount and expects it as the top hot word, then types a
 * query and expects a single match.
 */
package com.tornevel.ticket.service.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.service.course.model.Course;
import com.tornevel.ticket.service.course.model.SearchCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Courses: the list by category (picked in the category chooser) and the search with its hot words. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest extends StartTestBase {

    /**
     * Only Course and SearchCourse items add a name; other kinds of adapter item are skipped.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof Course) out.add(((Course) o).getCourseName());
            if (o instanceof SearchCourse) out.add(((SearchCourse) o).getCourseName());
        }
        return out;
    }

    /**
     * Builds the row view for the first Course with that name and reads its price label. It
     * returns null when no course matches.
     */
    private static String price(ListView list, String name) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Course && name.equals(((Course) a.getItem(i)).getCourseName())) {
                return text(a.getView(i, null, list).findViewById(R.id.discountPrice));
            }
        }
        return null;
    }

    @Test
    public void listsCoursesOfTheChosenCategory() {
        TornevelCourseActivity a = Robolectric.buildActivity(TornevelCourseActivity.class).setup().get();
        ListView list = a.findViewById(R.id.course_list);
        // Unfiltered, the list holds three courses.
        waitFor("all courses", () -> names(list).size() == 3);
        // a priced course shows its price (the discount price), a free one 免费
        assertEquals("¥80.00", price(list, "蔬菜大棚种植入门"));
        assertEquals("免费", price(list, "生猪养殖防疫"));

        // the category chooser: 全部 under 农业技术 (its sub-categories 种植 and 养殖)
        a.findViewById(R.id.title_layout).performClick();
        // The chooser is the most recent popup window. Its content_layout holds one child view per
        // entry.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content_layout);
        waitFor("categories", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.name);
            if (name != null && "农业技术".equals(text(name))) {
                // The sub-category grid sits two children after the category's name row, and its
                // first child is the 全部 entry.
                View all = ((ViewGroup) rows.getChildAt(i + 2)).getChildAt(0);
                assertEquals("全部", text((TextView) all));
                all.performClick();
            }
        }
        assertEquals("农业技术", text(a.findViewById(R.id.course_type)));
        // After 全部 is chosen, only the category's two courses remain.
        waitFor("courses of the category", () -> names(list).size() == 2);
        assertEquals("[生猪养殖防疫, 蔬菜大棚种植入门]", names(list).toString());
    }

    @Test
    public void searchShowsHotWordsAndMatchingCourses() {
        Map<String, Object> law = server.table("course").get("3");
        // A searchCount of 4 puts this course ahead of the others, so it shows as the first hot
        // word.
        law.put("searchCount", 4); // opened four times from a search
        TornevelSearchCourseActivity a = Robolectric.buildActivity(TornevelSearchCourseActivity.class).setup().get();
        waitFor("hot words", () -> text(a.findViewById(R.id.one)).length() > 0);
        assertEquals("法规解读", text(a.findViewById(R.id.one)));

        ((EditText) a.findViewById(R.id.search_content)).setText("种植");
        ListView list = a.findViewById(R.id.data_list);
        waitFor("search result", () -> names(list).contains("蔬菜大棚种植入门"));
        // Only the course whose name contains 种植 matches.
        assertEquals(1, names(list).size());
    }
}
