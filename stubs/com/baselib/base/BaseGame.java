// Stand-in for the maker's BaseGame: an Activity running the AndEngine stand-in (engine, camera with HUD, main scene) and loading textures from assets.
package com.baselib.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.baselib.R;
import com.baselib.myconfig.ConfigScreen;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseGame extends Activity {
	public Scene mainScene;
	protected Engine mEngine;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	private Camera mCamera;
	private HUD mHud;
	private boolean mGameCreated;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		iniConfigScreen();
		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		mHud = new HUD();
		mCamera.setHUD(mHud);
		mEngine = new Engine(mCamera);
		mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		ConfigScreen.SCREENWIDTH_REAL = metrics.widthPixels;
		ConfigScreen.SCREENHEIGHT_REAL = metrics.heightPixels;
		onSetContentView();
	}

	/** The first resume stands for the engine's surface being ready: resources, then the scene. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			onCreateResources();
			mEngine.setScene(onCreateScene());
		}
	}

	public void iniConfigScreen() {
	}

	protected void onSetContentView() {
		setContentView(R.layout.base_game);
	}

	protected void onCreateResources() {
	}

	protected Scene onCreateScene() {
		mainScene = new Scene();
		return mainScene;
	}

	public void setVisiableAdmob(final int visibility) {
		runOnUiThread(() -> findViewById(R.id.layoutAdmob).setVisibility(visibility));
	}

	/** Detaches the entity at the end of the current (or next) engine update. */
	public void removeEntity(final IEntity pEntity) {
		mEngine.runOnUpdateThread(() -> pEntity.detachSelf());
	}

	public ITextureRegion loadTextureRegion(String folder, String file, int width, int height, ArrayList<BitmapTextureAtlas> list) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR);
		loadAtlas(atlas, folder + file);
		list.add(atlas);
		return new TextureRegion(atlas, width, height);
	}

	public TiledTextureRegion loadTiledTextureRegion(String folder, String file, int width, int height, int columns, int rows,
			ArrayList<BuildableBitmapTextureAtlas> list) {
		BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR);
		loadAtlas(atlas, folder + file);
		list.add(atlas);
		return new TiledTextureRegion(atlas, width, height, columns, rows);
	}

	/** Opens the image asset as a device would (a missing one throws), then loads the atlas. */
	private void loadAtlas(BitmapTextureAtlas atlas, String path) {
		try {
			getAssets().open(path).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Image asset " + path + " missing", e);
		}
		atlas.load();
	}

	public Scene getMainScene() { return mainScene; }
	public Engine getEngine() { return mEngine; }
	public Camera getmCamera() { return mCamera; }
	public HUD getmHud() { return mHud; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
}
