/*
 * Reads the ImageId and registers the long-click listener on the grid. It then gives the grid the
 * solution, read from SqliteImageDao on the main thread, together with a callback that shows a
 * completion toast. Last it starts LoadPiecesTask with the same id. handlePieceLongClick passes
 * the pressed position to the grid's onTileSelected.
 */
package com.dorrovik.win2018.draw.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.model.ImageId;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;
import com.dorrovik.win2018.draw.task.LoadPiecesTask;
import com.dorrovik.win2018.draw.views.JigsawGridView;

import java.util.stream.Collectors;

/**
 * The puzzle of the picture whose ImageId comes as "originalId": its pieces shuffled, put in
 * order by long-pressing a piece and dragging it onto another.
 */
public class JigsawActivity extends AppCompatActivity {

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jigsaw);
    // There is no default: without the extra, original is null and getId() below throws.
    ImageId original = getIntent().getParcelableExtra("originalId");
    JigsawGridView grid = (JigsawGridView) findViewById(R.id.jigsaw_grid);
    grid.setOnItemLongClickListener(new JigsawLongClickListener(grid));
    // The pieces in their stored order are the solution.
    grid.setSolution(new SqliteImageDao(this).getPieces(original.getId()).stream()
            .map(ImageEntity::getImage)
            .collect(Collectors.toList()),
        () -> Toast.makeText(this, R.string.puzzle_complete, Toast.LENGTH_LONG).show());
    // Started after setSolution, so the grid already holds the solution and the completion
    // callback when the task begins.
    new LoadPiecesTask(this, grid).execute(original.getId());
  }

  /**
   * Lifts the pressed piece.
   */
  static boolean handlePieceLongClick(final JigsawGridView gridView, final int position) {
    gridView.onTileSelected(position);
    // Returns true to report the long press as handled.
    return true;
  }
}
