/*
 * Opens course detail screens for a signed-in account and walks their pager tabs: introduction,
 * chapters, comments. open waits until the course item and pager exist before showing the first
 * tab. tab always selects another page before the wanted one, then drains the main looper, so the
 * page's views exist when the test reads them. The helpers read the latest popup, count Comment
 * items, and search the view tree for a lesson. The tests cover a paid course sending the user to
 * its order and a free course being joined, commented on, replied to and praised.
 */
package com.tornevel.ticket.service.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;
import com.tornevel.ticket.service.course.model.Comment;
import com.tornevel.ticket.service.course.view.LessonsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Course detail: chapters, teacher and comments; joining; comment, reply and praise. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest extends StartTestBase {

    /**
     * Holds the account signed in by the last open call; the join test compares it with the stored
     * join row.
     */
    private Map<String, Object> user;

    private TornevelCourseDetailActivity open(String courseId) {
        user = account("c1", "1");
        signIn(user);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TornevelCourseDetailActivity.class)
                .putExtra("extra_course_id", courseId);
        TornevelCourseDetailActivity a = Robolectric.buildActivity(TornevelCourseDetailActivity.class, i).setup().get();
        // Waits for the loaded course item and the pager before any tab is touched.
        waitFor("detail", () -> a.getItem() != null && a.findViewById(R.id.course_detail_viewpager) != null);
        tab(a, 0);
        waitFor("introduction", () -> a.findViewById(R.id.teacher_name) != null);
        return a;
    }

    private static void tab(TornevelCourseDetailActivity a, int i) {
        ViewPager p = a.findViewById(R.id.course_detail_viewpager);
        // Moving to another page first makes the wanted page newly selected even when it is
        // already current. Tab 0 goes via page 1, tab 2 via itself and then itself.
        p.setCurrentItem(i == 0 ? 1 : i, false);
        p.setCurrentItem(i, false);
        // Drains the main looper so the selected page's views are created before the caller reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void send(String text) {
        // Uses the most recently shown popup, the one the last tap opened.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pw.getContentView().findViewById(R.id.et_msg)).setText(text);
        pw.getContentView().findViewById(R.id.send_btn).performClick();
    }

    private static int comments(TornevelCourseDetailActivity a) {
        ListView l = a.findViewById(R.id.comments_list);
        int n = 0;
        // Counts only Comment items, and returns 0 while the comments list does not exist yet.
        for (int i = 0; l != null && i < l.getAdapter().getCount(); i++) {
            if (l.getAdapter().getItem(i) instanceof Comment) n++;
        }
        return n;
    }

    /**
     * Depth-first search of the view tree for the LessonsView whose item has that name. It returns
     * null when none matches.
     */
    private static LessonsView lesson(View v, String name) {
        if (v instanceof LessonsView && name.equals(((LessonsView) v).getItem().getName())) return (LessonsView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LessonsView l = lesson(((ViewGroup) v).getChildAt(i), name);
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void showsChaptersTeacherAndComments_andAPaidCourseGoesToItsOrder() {
        server.table("courseComment").add(map("id", "c9", "resId", "1", "commentType", "5", "content", "讲得很好", "commentStar", "4", "createTime", "2026-01-01 10:00:00"));
        // The second row is a reply: its resId names the first comment, c9, and it has commentType
        // 4.
        server.table("courseComment").add(map("resId", "c9", "commentType", "4", "content", "同意", "createTime", "2026-01-02 10:00:00"));
        TornevelCourseDetailActivity a = open("1");
        waitFor("the teacher", () -> "李明".equals(text(a.findViewById(R.id.teacher_name))));
        // not bought: its price, not 免费, and a lesson that is no trial reads 购买后观看
        assertEquals("¥80.00", text(a.findViewById(R.id.discountPrice)));
        assertEquals("实训3天", text(a.findViewById(R.id.studyTime)));
        tab(a, 1);
        waitFor("chapters", () -> a.findViewById(R.id.chapter) != null);
        assertEquals("章节1  第一章 大棚基础", text(a.findViewById(R.id.chapter)));
        // A lesson that is not a trial shows its isTry marker.
        assertEquals(View.VISIBLE, lesson(a.getWindow().getDecorView(), "温湿度管理").findViewById(R.id.isTry).getVisibility());
        tab(a, 2);
        waitFor("comments", () -> comments(a) == 1);
        // The first Comment is at adapter position 1, and the reply is nested in its sub-list, not
        // counted as a comment.
        Comment c = (Comment) ((ListView) a.findViewById(R.id.comments_list)).getAdapter().getItem(1);
        assertEquals("同意", c.getSubList().get(0).getContent());

        // not bought: 学习 answers "300" and opens the order
        a.findViewById(R.id.study_comment).performClick();
        // Studying an unbought course starts the order screen and stores no join row.
        waitFor("order screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(TornevelAddCourseOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.table("courseJoin").size());
    }

    @Test
    public void joinsAFreeCourseThenCommentsRepliesAndPraises() {
        TornevelCourseDetailActivity a = open("2");
        TextView study = a.findViewById(R.id.study_comment);
        study.performClick();
        // Joining a free course flips the item's isStudy to 1.
        waitFor("joined", () -> a.getItem().getIsStudy() == 1);
        assertEquals(user.get("userId"), server.table("courseJoin").all().get(0).get("userId"));

        // Once joined, the same button opens the comment popup.
        study.performClick();
        // An empty message stores no comment.
        send("");
        assertEquals(0, server.table("courseComment").size());
        send("很实用");
        tab(a, 2);
        waitFor("comment listed", () -> comments(a) == 1);
        assertEquals("很实用", server.table("courseComment").all().get(0).get("content"));

        ListView l = a.findViewById(R.id.comments_list);
        // Builds the view of the comment at position 1 so its like and reply buttons can be
        // tapped.
        View row = l.getAdapter().getView(1, null, l);
        row.findViewById(R.id.like).performClick();
        waitFor("praise", () -> server.table("coursePraise").size() == 1);
        row.findViewById(R.id.comment_btn).performClick();
        send("谢谢");
        waitFor("reply", () -> server.table("courseComment").size() == 2);
        Comment c = (Comment) l.getAdapter().getItem(1);
        waitFor("reply shown", () -> c.getSubList().size() == 1);
        assertEquals(1, c.getPraiseCount());
        // The stored reply has commentType 4 and its resId is the comment's id.
        assertTrue(server.table("courseComment").find(r -> "4".equals(r.get("commentType"))).get(0).get("resId").equals(c.getId()));
    }

    /**
     * Takes alternating keys and values in insertion order. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
