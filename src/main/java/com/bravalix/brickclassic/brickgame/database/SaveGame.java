/*
 * Saves and restores one in-progress game per game type as JSON in the app's default
 * SharedPreferences, using Gson. getDataSaveGame snapshots a PlayScene's score, time, level, type
 * and 20 by 14 grid of tile indexes into a DataSaveGame; saveData stores it under "key" plus the
 * type number, loadData parses it back and resetData blanks that key. An empty board produces no
 * snapshot, so saving it leaves any earlier save for that type in place.
 */
package com.bravalix.brickclassic.brickgame.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bravalix.brickclassic.brickgame.PlayScene;
import com.google.gson.Gson;

public class SaveGame {
	Context mContext;
	public SaveGame(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public DataSaveGame getDataSaveGame(PlayScene mPlayScene)
	{
		DataSaveGame mDataSaveGame = new DataSaveGame();
		mDataSaveGame.setScore(mPlayScene.score);
		// Level and game type come from PlayScene statics, not from the passed scene. The save key
		// uses the typeGame argument instead.
		mDataSaveGame.setLevel(PlayScene.LEVEL);
		mDataSaveGame.setTime(mPlayScene.time);
		mDataSaveGame.setTypeGame(PlayScene.TYPE_GAME);
		
		// Each cell holds the tile's current tile index, or -1 when empty; the scene's grid must
		// be at least 20 rows by 14 columns or the loop throws.
		int matrixItem[][]=new int[20][14];
		boolean isSave=false;
		for(int i=0;i<20;i++)
        {
        	for(int j=0;j<14;j++)
        	{
        		if(mPlayScene.matrixItem[i][j]!=null)
        		{
        			matrixItem[i][j]=mPlayScene.matrixItem[i][j].getCurrentTileIndex();
        			isSave=true;
        		}else
        		{
        			matrixItem[i][j]=-1;
        		}
        		
        	}
        	
        }
		
		mDataSaveGame.setMatrixItem(matrixItem);
		// A board with no tiles at all returns null instead of a snapshot.
		if(isSave==false)
		{
			mDataSaveGame=null;
		}
		return mDataSaveGame;
	}
	public void saveData(int typeGame,PlayScene mPlayScene)
	{
		DataSaveGame mDataSaveGame=getDataSaveGame(mPlayScene);
		if(mDataSaveGame!=null)
		{
		        try {
	
				SharedPreferences myPrefs = PreferenceManager
						.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
	
				Gson gson = new Gson();
	
				String json = gson.toJson(mDataSaveGame);
	
				prefsEditor.putString("key"+typeGame, json);
				
				// commit writes synchronously; any exception here, including from serialization,
				// is only logged and the save is dropped.
				prefsEditor.commit();

			} catch (Exception e)
			{
					Log.e(getClass() + "", getClass() + " Save = " + e.toString());
			}
		}
	}
	public DataSaveGame loadData(int typeGame)
	{
		DataSaveGame mDataSaveGame=null;
		
		try {
		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		// Create a new Gson object
		Gson gson = new Gson();

		// Read the stored JSON string and turn it back into a DataSaveGame
		String jsonPreferences = myPrefs.getString("key"+typeGame, "");

		// Gson returns null for the empty default, so a missing or reset save loads as null, as
		// does one whose parse throws.
		mDataSaveGame = gson.fromJson(jsonPreferences, DataSaveGame.class);

		} catch (Exception e)
		{
			Log.e(getClass() + "", getClass() + " Save = " + e.toString());
		}
		return mDataSaveGame;
	}
	public void resetData(int typeGame)
	{
		
		try {
				SharedPreferences myPrefs = PreferenceManager
						.getDefaultSharedPreferences(mContext);
		
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
		
				
		
				// Storing an empty string instead of removing the key is enough for loadData to
				// return null for this type.
				prefsEditor.putString("key"+typeGame,"");
				
				prefsEditor.commit();
		
			} catch (Exception e)
			{
					Log.e(getClass() + "", getClass() + " Save = " + e.toString());
			}
	}
	
}
