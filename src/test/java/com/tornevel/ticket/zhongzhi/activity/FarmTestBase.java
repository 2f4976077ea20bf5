package com.tornevel.ticket.zhongzhi.activity;

import static com.tornevel.ticket.PickerTaps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

/** Shared steps of the planting and breeding tests: list, add, edit, delete through the screens. */
public abstract class FarmTestBase extends WorkTestBase {

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Taps the field, which opens the picker screen; taps its first row, whose result goes back to the form. */
    protected <P extends Activity> void pick(Activity form, int id, Class<P> picker, String shown) {
        form.findViewById(id).performClick();
        P p = next(form, picker).get();
        row(p.findViewById(R.id.recyclerview), 0).performClick();
        returned(form, p);
        assertEquals(shown, text(form, id));
    }

    protected RecyclerView listed(Activity list, int n) {
        waitFor("总数：" + n, () -> text(list, R.id.total_count).equals("总数：" + n));
        return list.findViewById(R.id.recyclerview);
    }

    /**
     * The whole job: the manager lists nothing, 添加 opens the form, save with the first required field
     * empty shows its message, filled it stores one record that the list shows; the row's edit icon opens
     * it loaded, the edit is stored, and 删除 removes it.
     */
    protected <L extends Activity, F extends Activity> void job(Class<L> listCls, Class<F> formCls, String table,
            int emptyTip, Consumer<F> fill, String field, String value, int loadedId, int editId, String edited) {
        L list = open(listCls).get();
        listed(list, 0);
        tapRight(list);
        F add = next(list, formCls).get();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(emptyTip), toast());
        fill.accept(add);
        add.findViewById(R.id.btn_save).performClick();
        waitFor("added", () -> stored(table).size() == 1);
        assertEquals(value, stored(table).get(0).get(field));
        waitFor("add finished", add::isFinishing);
        returned(list, add);
        listed(list, 1);

        F ed = edit(list, formCls);
        waitFor("loaded", () -> text(ed, loadedId).equals(value));
        // the inputs' shelf life is shown from a second reply (the dictionary)
        android.widget.TextView outday = ed.findViewById(R.id.outday);
        if (outday != null) {
            waitFor("shelf life shown", () -> outday.length() > 0);
        }
        type(ed, editId, edited);
        ed.findViewById(R.id.btn_save).performClick();
        String editField = ed.getResources().getResourceEntryName(editId);
        waitFor("edited", () -> edited.equals(stored(table).get(0).get(editField)));
        waitFor("edit finished", ed::isFinishing);
        returned(list, ed);
        listed(list, 1);

        F del = edit(list, formCls);
        tapRight(del);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("deleted", () -> stored(table).isEmpty());
        waitFor("delete finished", del::isFinishing);
        returned(list, del);
        listed(list, 0);
    }

    protected <T extends Activity> T edit(Activity list, Class<T> screen) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.item_edit).performClick();
        return next(list, screen).get();
    }

    protected Map<String, Object> plot(String type, String name) {
        return given("dikuai", "type", type, "dkname", name, "code", "DK01");
    }
}
