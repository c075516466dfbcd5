/*
 * Base for the game's screens: it keeps a stack of xStage layers, where the top one owns input,
 * plus a queue of dialogs waiting to be shown. Each render frame runs update and then draw. Update
 * initialises once, shows queued dialogs, removes a dismissed top dialog and lets stages act. Draw
 * paints the stack from bottom to top. One SpriteBatch and one xShapeRenderer are static, so every
 * screen shares them, and resize points both at a fixed 800 by 480 camera. An unfinished Loading
 * screen only draws its loading frame.
 */
package com.callevex.slot.supplement;

import android.os.SystemClock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public abstract class xScreen implements Screen {
    /**
     * Static, so one renderer and its projection matrix serve every screen; a resize on any screen
     * changes it for all of them.
     */
    private static xShapeRenderer shapeRenderer = new xShapeRenderer();
    /**
     * The first screen constructed creates it and later screens reuse it; xStage passes it to
     * Stage, so every stage draws with this batch.
     */
    protected static SpriteBatch spriteBatch = null;
    public Game game;

    /**
     * Set on each update: true while the top of the stack is an xDialog.
     */
    protected boolean isDialogStatus;
   
    /**
     * Guards init so it runs once, on the first update rather than in the constructor.
     */
    private boolean isInied;
    /**
     * Dialogs added with AddDialog wait here until the next update calls show on each one, first
     * in first out.
     */
    private Queue<xDialog> dialogQueue = new LinkedList<xDialog>();
    /**
     * The last element is the top layer: it receives input and is drawn last.
     */
    private ArrayList<xStage> stageStack = new ArrayList<xStage>();

    protected OrthographicCamera camera = new OrthographicCamera();

    public xScreen(Game game) {
        this.game = game;
        // Makes the back key reach the input processor, so xStage.keyDown can route it to
        // onBackKeyClickListener.
        Gdx.input.setCatchBackKey(true);
        if (spriteBatch == null) spriteBatch = new SpriteBatch();
    }
    
    /**
     * update consumes this request. It removes the top stage only while that stage is an xDialog
     * and then clears the flag; otherwise the flag stays set.
     */
    private boolean shouldRemoveDialog = false;
    public void setRemoveDialog() {
    	shouldRemoveDialog=true;
    }
    
    public void AddDialog(xDialog dialog) {
    	dialogQueue.add(dialog);
    }
    
    public OrthographicCamera getCamera() {
    	return camera;
    }
    
    public SpriteBatch getSpriteBatch() {
    	return spriteBatch;
    }
    
    public xShapeRenderer getShapeRenderer() {
    	return shapeRenderer;
    }
    
    /**
     * Pushes a layer and gives it input. A top dialog already marked dismissing is popped first,
     * so [game, dialog] becomes [game, stage], not [game, dialog, stage].
     */
    public void AddStage(xStage stage) {
        
        if(stageStack.size() > 0) {
           if(stageStack.get(stageStack.size() - 1) instanceof xDialog) {
               xDialog dialog = (xDialog)stageStack.get(stageStack.size() - 1);
               if(dialog.dismissing) PopStage();
           }
        }
        stageStack.add(stage);
        
        Gdx.input.setInputProcessor(stage);

    }
    
    public void PopStage() {
        if(stageStack.size() > 0) {
            // Disposes the removed stage, then hands input to the new top, or to nothing when the
            // stack is empty.
            stageStack.remove(stageStack.size() - 1).dispose();
            if(stageStack.size() > 0) {
                Gdx.input.setInputProcessor(stageStack.get(stageStack.size() - 1));
            } else {
                Gdx.input.setInputProcessor(null);
            }
        } else {
            Gdx.input.setInputProcessor(null);
        }
        System.gc();
    }
    
    public boolean GetIsDialogStatus() {
    	return isDialogStatus;
    }
    
    public xDialog getLastDialog() {
    	xDialog dialog = null;
    	if(stageStack.get(stageStack.size() - 1) instanceof xDialog) {
            dialog = (xDialog) stageStack.get(stageStack.size() - 1);
    	}
    	return dialog;
    }
    
    /**
     * Queued dialogs are shown before the removal check. Input moves to the new top before
     * AfterDismiss runs, so a stage that callback adds with AddStage keeps input.
     */
    public void update(float delta) {
    	if(!isInied) {
    		init();
    		isInied=true;
    	}
    	
    	while(dialogQueue.size()>0) {
    	   xDialog temp = dialogQueue.poll();
    	   temp.show();
    	}
    	
    	if(stageStack.size() > 0 && stageStack.get(stageStack.size() - 1) instanceof xDialog) {
            xDialog dialog = (xDialog)stageStack.get(stageStack.size() - 1);
            if(dialog!=null && shouldRemoveDialog) {
            	stageStack.remove(stageStack.size() - 1).dispose();
            	if(stageStack.size() > 0) {
                    Gdx.input.setInputProcessor(stageStack.get(stageStack.size() - 1));
                } else {
                    Gdx.input.setInputProcessor(null);
                }
            	dialog.AfterDismiss();
            	
            	shouldRemoveDialog=false;
            }
        }
    	
        // With a dialog on top, only the stage directly below it acts, and only if the dialog does
        // not prevent logic; then the top dialog acts. With [game, dialog] and prevention off,
        // game and dialog each act once this frame.
        Stage actedTop = null;
        if(stageStack.size() > 0 && stageStack.get(stageStack.size() - 1) instanceof xDialog) {
            if(stageStack.size() > 1) {
                if(!((xDialog)stageStack.get(stageStack.size() - 1)).is_prevent_logic()) 
                	stageStack.get(stageStack.size() - 2).act(delta);
            } 
            if(stageStack.size() > 0) { actedTop = stageStack.get(stageStack.size() - 1); actedTop.act(delta); }
            isDialogStatus = true;
        } else {
            isDialogStatus = false;
        }
        
        // In dialog mode the other dialogs act too, skipping the top one that already acted; in
        // normal mode every stage acts, bottom to top.
        if(isDialogStatus) {
            // A dialog's act may close it: walk a copy.
            for(Stage stage : new ArrayList<Stage>(stageStack)) {
                if(stage instanceof xDialog && stage != actedTop)
                	stage.act(delta);
            }
        } else {
            // A stage's act may switch screens, which disposes this list: walk a copy.
            for(Stage stage : new ArrayList<Stage>(stageStack)) {
                stage.act(delta);
            }
        }
    }

    /**
     * Hook for subclasses, called once from the first update.
     */
    public void init() {
    	
    }
    
    /**
     * Clears the frame, then draws each stage from bottom to top so that dialogs overlay the
     * layers beneath them.
     */
    public void draw(float delta) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        for (Stage stage : stageStack) {
            stage.draw();
        }
    }

    private long lastLoadingTime = 0;
    private long lastTime = 0;
	@Override
	public void render (float delta) {
		// While a Loading screen is unfinished, update and draw are skipped entirely.
		if(this instanceof Loading && !((Loading)this).isLoadingFinished()) {
			((Loading)this).drawLoading(delta);
			
			// throttle the loading screen to at most one frame every 50 ms
			long loadingTime = SystemClock.uptimeMillis();
			// If the previous loading frame ended 20 ms ago, this sleeps 30 ms; after 50 ms or
			// more it does not sleep.
			if((loadingTime - lastLoadingTime) < 50) {
                try {
					Thread.sleep(50 - (loadingTime - lastLoadingTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Taken after the sleep, so the next gap is measured from the end of this frame.
			lastLoadingTime = SystemClock.uptimeMillis();
			
			return;
		}
		
		update(delta);
		
		draw(delta);
		
		SystemClock.uptimeMillis();
		lastTime = SystemClock.uptimeMillis();
   }
    
   @Override
   public void hide() {
       
   }

	@Override
	public void dispose() {
		// PopStage disposes each layer from the top down and finally leaves no input processor.
		while(stageStack.size() > 0) {
			PopStage();
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void resize (int width, int height) {
        // The width and height passed in are ignored: the camera always spans 800 by 480 units,
        // and both shared renderers take its matrix.
        camera.setToOrtho(false, 800, 480);
        spriteBatch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
	}
	
	/**
	 * When set, xStage.keyDown consumes the back key and calls this listener; when null, the key
	 * goes to the stage's normal handling.
	 */
	public OnBackKeyClickListener onBackKeyClickListener = null;
}
