/*
 * Lists the saved pictures and reacts to presses on them. The static shown field lets the shared
 * item listeners reach the live activity. Each press reloads the pictures from SqliteImageDao to
 * find the one under the row. A press starts JigsawActivity with that picture's id, and a long
 * press shows its name and description in a toast.
 */
package com.dorrovik.win2018.draw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.model.ImageId;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;
import com.dorrovik.win2018.draw.task.LoadImagesTask;

/**
 * The saved pictures. A press opens a picture's puzzle; a long press names its level.
 */
public class JigsawHistoryActivity extends AppCompatActivity {

  /**
   * The history on screen, for the shared item listeners.
   */
  private static JigsawHistoryActivity shown;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jigsaw_history);
    // shown is set before the listeners are attached, so any press finds this activity.
    shown = this;
    ListView history = (ListView) findViewById(R.id.history);
    history.setOnItemClickListener(HistoryClickListener.INSTANCE);
    history.setOnItemLongClickListener(HistoryLongClickListener.INSTANCE);
    new LoadImagesTask(this, history).execute();
  }

  @Override protected void onDestroy() {
    // Only this instance clears shown, so a newer history that has already taken its place keeps
    // it.
    if (shown == this) {
      shown = null;
    }
    super.onDestroy();
  }

  static void handleItemClick(final long id) {
    ImageEntity picture = pictureAt(id);
    shown.startActivity(new Intent(shown, JigsawActivity.class)
        .putExtra("originalId", new ImageId(picture.getId())));
  }

  static boolean handleItemLongClick(final long id) {
    ImageEntity picture = pictureAt(id);
    Toast.makeText(shown, picture.getName() + ": " + picture.getDesc(), Toast.LENGTH_SHORT).show();
    // Returning true consumes the long press, so no ordinary click follows it.
    return true;
  }

  /**
   * A row's id is its place in the list, which LoadImagesTask fills in getAll's order.
   */
  private static ImageEntity pictureAt(final long id) {
    return new SqliteImageDao(shown).getAll().get((int) id);
  }
}
