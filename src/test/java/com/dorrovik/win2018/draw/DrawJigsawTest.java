/*
 * Drives the drawing screen and the jigsaw screens with native graphics, so pixels drawn on a View
 * can be read back. The @Before hook runs AsyncTask work on the calling thread, and idle advances
 * the main looper one second so posted results land before each assertion. launch opens a screen
 * only if the manifest lists it as a launcher entry. The saved puzzle is read back through
 * SqliteImageDao, and its pieces, in stored order, form the solution. The grid's shown bitmaps are
 * compared against that solution with sameAs.
 */
package com.dorrovik.win2018.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.draw.activity.DrawActivity;
import com.dorrovik.win2018.draw.activity.JigsawActivity;
import com.dorrovik.win2018.draw.activity.JigsawHistoryActivity;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.model.ImageId;
import com.dorrovik.win2018.draw.model.level.Level;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;
import com.dorrovik.win2018.draw.splitter.impl.BitmapSplitterImpl;
import com.dorrovik.win2018.draw.views.JigsawGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Draw, save as a jigsaw, solve it by swapping pieces, and the history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawJigsawTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // doInBackground runs inline on execute. Results posted to the main thread still wait for
        // idle to drain the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void strokeChangesThePictureAndTheEraserClearsIt() {
        DrawActivity draw = launch(DrawActivity.class);
        View sheet = draw.findViewById(R.id.drawing);
        // pixel samples (50,50) of a fresh render. The diagonal stroke's midpoint move lands
        // exactly there: ((10+90)/2, (10+90)/2) = (50,50).
        int blank = pixel(sheet);
        stroke(sheet, 10, 10, 90, 90);
        assertNotEquals(blank, pixel(sheet));
        // With the eraser selected, the same stroke over that point brings back the blank color.
        draw.findViewById(R.id.erase_btn).performClick();
        stroke(sheet, 10, 10, 90, 90);
        assertEquals(blank, pixel(sheet));
    }

    @Test
    public void savedPictureOpensShuffledAndSwappingIntoOrderCompletesIt() {
        DrawActivity draw = launch(DrawActivity.class);
        View sheet = draw.findViewById(R.id.drawing);
        // The two strokes cross the sheet from top left to the middle of the right edge, then back
        // to the bottom left. This gives the pieces different content, so matching by sameAs picks
        // one cell per piece.
        stroke(sheet, 0, 0, sheet.getWidth(), sheet.getHeight() / 2);
        stroke(sheet, sheet.getWidth(), sheet.getHeight() / 2, 0, sheet.getHeight());
        ((ViewGroup) draw.findViewById(R.id.top_options)).getChildAt(3).performClick();
        MaterialDialog levels = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Level index 1 yields 16 pieces, as asserted below.
        levels.setSelectedIndex(1);
        levels.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        Intent puzzle = shadowOf(app).getNextStartedActivity();
        // The puzzle intent carries the saved image's ImageId under originalId. That id must be
        // the first row the DAO returns.
        long id = ((ImageId) puzzle.getParcelableExtra("originalId")).getId();
        SqliteImageDao dao = new SqliteImageDao(app);
        assertEquals(id, (long) dao.getAll().get(0).getId());
        List<Bitmap> solution = dao.getPieces(id).stream().map(ImageEntity::getImage).collect(Collectors.toList());
        assertEquals(16, solution.size());

        JigsawActivity jigsaw = Robolectric.buildActivity(JigsawActivity.class, puzzle).setup().get();
        idle();
        JigsawGridView grid = jigsaw.findViewById(R.id.jigsaw_grid);
        assertFalse(inOrder(grid, solution));
        // Selection by position: for each slot to, the scan starts at to, because earlier slots
        // already hold their pieces. It stops at the first cell showing the piece that belongs in
        // to. For example, if slot 0 shows piece 3 and piece 0 sits at cell 5, dragging cell 5
        // onto cell 0 swaps them. A drag is a down on the source, then a move and an up on the
        // target.
        for (int to = 0; to < solution.size(); to++) {
            int from = to;
            while (!shown(grid, from).sameAs(solution.get(to))) {
                from++;
            }
            if (from != to) {
                // While any swap is still needed, the completion toast must not have appeared.
                assertNotEquals(app.getString(R.string.puzzle_complete), ShadowToast.getTextOfLatestToast());
                touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(from));
                touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(to));
                touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(to));
            }
        }
        assertTrue(inOrder(grid, solution));
        assertEquals(app.getString(R.string.puzzle_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheSavedPictureAndOpensIt() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // split stores the picture and its pieces for EASY and returns the new id. Clicking the
        // history row must pass that same id on as originalId.
        long id = new BitmapSplitterImpl(app).split(picture, Level.EASY);
        ListView history = launch(JigsawHistoryActivity.class).findViewById(R.id.history);
        assertEquals(1, history.getCount());
        assertTrue(((Bitmap) history.getItemAtPosition(0)).sameAs(picture));
        history.performItemClick(history.getChildAt(0), 0, history.getItemIdAtPosition(0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, ((ImageId) opened.getParcelableExtra("originalId")).getId());
    }

    @Test
    public void historyCellReusedForAnotherPictureTakesItsSize() {
        new BitmapSplitterImpl(app).split(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), Level.EASY);
        new BitmapSplitterImpl(app).split(Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888), Level.EASY);
        ListView history = launch(JigsawHistoryActivity.class).findViewById(R.id.history);
        Bitmap second = (Bitmap) history.getItemAtPosition(1);
        // Child 0 is passed as convertView for position 1, so the recycled cell must take the
        // second picture's 60x30 size instead of keeping 40x40.
        View cell = history.getAdapter().getView(1, history.getChildAt(0), history);
        assertEquals(second.getWidth(), cell.getLayoutParams().width);
        assertEquals(second.getHeight(), cell.getLayoutParams().height);
    }

    /** Starts the activity from its own launcher entry. */
    private <T extends Activity> T launch(Class<T> activity) {
        // The MAIN/LAUNCHER query is limited to this app's package. The same intent, with the
        // class set, builds the activity, so a missing manifest entry fails with AssertionError
        // rather than launching.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(activity.getName())) {
                T started = Robolectric.buildActivity(activity, main.setClassName(app, activity.getName())).setup().get();
                idle();
                return started;
            }
        }
        throw new AssertionError("no launcher entry for " + activity.getName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only the first solution.size() cells are compared, and the first mismatch returns false.
     */
    private static boolean inOrder(JigsawGridView grid, List<Bitmap> solution) {
        for (int i = 0; i < solution.size(); i++) {
            if (!shown(grid, i).sameAs(solution.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static Bitmap shown(JigsawGridView grid, int position) {
        // Every grid child is expected to be an ImageView holding a BitmapDrawable; any other
        // drawable would throw ClassCastException here.
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(position)).getDrawable()).getBitmap();
    }

    private static int pixel(View view) {
        // The whole view is rendered into a new bitmap each call, so the view must be at least 51
        // px in each direction for getPixel(50, 50).
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(50, 50);
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        // A stroke is three events: down at the start, one move at the midpoint, and up at the
        // end.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Touches the middle of a cell, then lets a long press and the layout happen. */
    private static void touch(View grid, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        // getX and getY are relative to the grid, the cells' parent, so the point is the cell's
        // centre in the grid's coordinates. Both the down time and the event time are the current
        // uptime.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f, 0));
        idle();
    }
}
