/*
 * Exercises the lobby's dialog queue and two button types. Dialogs added with AddDialog stack on
 * top of the lobby, and back removes them one at a time until GetIsDialogStatus turns false.
 * xButton and EmptyButton are driven directly with touchDown, touchDragged and touchUp to check
 * when a click counts. The counters are fields so that the anonymous listeners can change them.
 */
package com.callevex.slot.supplement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.callevex.slot.Driver;
import com.callevex.slot.TextureUI;
import com.callevex.slot.Screen.Elements.Dialog.ExitDialog;
import com.callevex.slot.Screen.Elements.Dialog.ConfigureDialog;

/** The screen's dialog queue and stage stack, and the buttons' press rules, in the running lobby. */
@RunWith(RobolectricTestRunner.class)
public class SupplementTest {

	private Driver d;
	/**
	 * JUnit makes a new instance for each test, so both counters start at 0 in every test.
	 */
	private int clicks, unclickableTaps;

	@Before
	public void launch() {
		d = new Driver();
	}

	@Test
	public void queuedDialogsStackAndBackDismissesOnlyTheTopOne() {
		xScreen screen = (xScreen) d.screen();
		Object lobby = d.top();
		// Both dialogs are queued before any frame runs, and the last one added ends up on top.
		screen.AddDialog(new ConfigureDialog(screen));
		screen.AddDialog(new ExitDialog(screen));
		d.run(0.1);
		assertTrue(d.top() instanceof ExitDialog);
		assertTrue(screen.GetIsDialogStatus());
		d.back();
		d.run(1);
		assertTrue(d.top() instanceof ConfigureDialog);
		d.back();
		d.run(1);
		// Once the queue is empty, the original top object is back, as the same instance.
		assertSame(lobby, d.top());
		assertFalse(screen.GetIsDialogStatus());
	}

	@Test
	public void buttonClicksOnlyWhenPressedReleasedInsideAndClickable() {
		xButton button = new xButton(TextureUI.button_yes);
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				clicks++;
			}
		});
		button.SetUnClickableListener(new xButton.UnClickableListener() {
			@Override
			public void click(float x, float y, int pointer) {
				unclickableTaps++;
			}
		});
		assertTrue(button.touchDown(5, 5, 0));
		button.touchUp(5, 5, 0);
		assertTrue(button.touchDown(5, 5, 0));
		// Released outside the button, the second press does not click.
		button.touchUp(-50, 5, 0);
		assertEquals(1, clicks);

		button.SetClickable(false);
		// A disabled button refuses the press and reports it once to the unclickable listener, and
		// the release adds no click.
		assertFalse(button.touchDown(5, 5, 0));
		button.touchUp(5, 5, 0);
		assertEquals(1, clicks);
		assertEquals(1, unclickableTaps);

		button.SetClickable(true);
		// (-5, 5) lies outside the button until setBigHitArea widens its hit area, and hiding the
		// button makes even a point inside miss.
		assertNull(button.hit(-5, 5));
		button.setBigHitArea();
		assertSame(button, button.hit(-5, 5));
		button.visible = false;
		assertNull(button.hit(5, 5));
	}

	@Test
	public void emptyButtonPressIsCancelledByDraggingOut() {
		EmptyButton button = new EmptyButton(100, 50);
		button.SetEClickListener(new EmptyButton.EClickListener() {
			@Override
			public void click(float x, float y, int pointer) {
				clicks++;
			}
		});
		assertTrue(button.touchDown(0, 0, 0));
		// Dragging 80 away cancels the press, so releasing back at the start does not click.
		button.touchDragged(80, 0, 0);
		button.touchUp(0, 0, 0);
		assertEquals(0, clicks);
		button.touchDown(10, 10, 0);
		button.touchUp(10, 10, 0);
		assertEquals(1, clicks);
	}
}
