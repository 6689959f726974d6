package com.bravalix.brickclassic.brickgame.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravalix.brickclassic.brickgame.PlayGame;
import com.bravalix.brickclassic.brickgame.R;
import com.bravalix.brickclassic.brickgame.database.Database;
import com.bravalix.brickclassic.brickgame.database.Score;
import com.mylibs.myinterface.IClose;

/**
 * Asks for the player's name when a score enters the top ten, and writes it to the high-score
 * table on Save. Must be built on the UI thread.
 */
public class DialogSaveScore extends Dialog {

	PlayGame playGame;
	int score;
	IClose mIClose;
	EditText edtName;

	public DialogSaveScore(PlayGame playGame, int score, IClose mIClose) {
		super(playGame);
		this.playGame = playGame;
		this.score = score;
		this.mIClose = mIClose;
		setTitle(R.string.new_high_score);
		setContentView(R.layout.dialog_savescore);
		edtName = findViewById(R.id.edtName);
		Button btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Database mDatabase = new Database(playGame);
				mDatabase.openDatabase();
				mDatabase.addHighScore(new Score(edtName.getText().toString(), DialogSaveScore.this.score));
				mDatabase.closeDatabase();
				if (DialogSaveScore.this.mIClose != null) {
					DialogSaveScore.this.mIClose.onClose();
				}
				dismiss();
			}
		});
	}
}
