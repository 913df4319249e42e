/*
 * Each test gets a fresh sketch whose automatic drawing is stopped, so frames advance only through
 * frame(), which asks for one redraw and waits on frameCount. Index 0 of the vehicle list is the
 * Tortoise and index 1 is Achilles; lightfield source 0 is the goal, and fauxfield source 0 sits
 * at the same spot. Tests set positions, sources and scores on the sketch's fields directly, then
 * step frames and read vehicles, scores and printed output. The effects of keys and drags are read
 * right after posting them, without stepping a frame.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// The jobs, through the real sketch in its own window: Processing starts it, the tests post the
// user's keys and mouse and step the frames themselves.
public class ZenosBraitenbergTest {
	/**
	 * Set in start and closed in stop, so no state carries from one test to the next.
	 */
	ZenosBraitenberg s;

	@Before
	public void start() throws Exception {
		s = new ZenosBraitenberg();
		// runSketch opens the window and draws on Processing's own thread; waiting for frame 2
		// makes sure setup and the first frame are done before looping is stopped.
		PApplet.runSketch(new String[]{"ZenosBraitenberg"}, s);
		waitForFrame(2);
		s.noLoop();
		// The pause lets a draw already under way end, so later frameCount checks count only the
		// frames the test asked for.
		Thread.sleep(200);
	}

	@After
	public void stop() {
		// Both the window and the sketch are disposed so nothing of this sketch runs on into the
		// next test.
		s.frame.dispose();
		s.dispose();
	}

	void waitForFrame(int n) throws InterruptedException {
		// Polls every 5 ms and fails after 2000 polls, about ten seconds, if frameCount never
		// reaches n.
		for(int t = 0; s.frameCount < n; t++) {
			assertTrue("the sketch stopped drawing", t < 2000);
			Thread.sleep(5);
		}
	}

	void frame() throws InterruptedException {
		// With looping off, redraw asks for exactly one draw; waiting for the count one past the
		// current one returns once that draw has run.
		int f = s.frameCount;
		s.redraw();
		waitForFrame(f + 1);
	}

	void key(int k, int code) {
		// Arrow keys are sent as PApplet.CODED with the arrow as the key code; letters are sent as
		// the character with code 0.
		s.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, (char)k, code));
	}

	void mouse(int action, int x, int y) {
		// Every mouse event is a left-button single click at the given point.
		s.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
	}

	void fire(int x1, int y1, int x2, int y2) {
		// Firing is a press, a drag and a release; the arrow starts at the press point and heads
		// toward the release point.
		mouse(MouseEvent.PRESS, x1, y1);
		mouse(MouseEvent.DRAG, x2, y2);
		mouse(MouseEvent.RELEASE, x2, y2);
	}

	Vehicle vehicle(int i) {
		return (Vehicle)s.vehicles.get(i);
	}

	// A new Achilles at a known spot in place of the first; LEFT takes any source the first dropped.
	Vehicle achilles(float x, float y) {
		Vehicle a = new VehicleAchilles(s, x, y, 0, 10.0f, s.ach);
		// Replaces Achilles at index 1 with one at a known spot, heading 0 and size 10.
		s.vehicles.set(1, a);
		key(PApplet.CODED, PApplet.LEFT);
		return a;
	}

	int arrows() {
		int n = 0;
		for(Object v : s.vehicles) if(v instanceof VehicleArrow) n++;
		return n;
	}

	@Test
	public void startsWithGoalTortoiseAchillesAndInstructions() {
		Source goal = s.lightfield.getSource(0);
		assertEquals(goal.x, s.fauxfield.getSource(0).x, 0);
		assertEquals(goal.y, s.fauxfield.getSource(0).y, 0);
		assertTrue(vehicle(0) instanceof VehicleTort);
		// a frame or two has run: he creeps, and Achilles spawned close by pushes him 15 px
		assertEquals(90, vehicle(0).x, 35);
		assertEquals(90, vehicle(0).y, 35);
		assertTrue(vehicle(1) instanceof VehicleAchilles);
		assertTrue(s.lightfield.getVisible() && s.lightfield.ground != null);
		assertTrue(s.tortfield.getSource(0).getDrawRange());
		// The pixel at (495,425) must hold the green 40,230,40 drawn by the sketch.
		assertEquals(s.color(40, 230, 40), s.get(495, 425));
	}

	@Test
	public void racersMoveAndTheOneReachingTheGoalScores() throws Exception {
		Vehicle tort = vehicle(0), ach = achilles(400, 350);
		tort.x = 60; tort.y = 60;
		// Scores start at 0 so each later point shows which racer scored.
		s.Achscore = s.Tortscore = 0;
		Source goal = s.lightfield.getSource(0);
		// The goal is moved off both racers and the field is updated, so the first frame only
		// moves them, and Achilles must have left (400,350).
		goal.setLocation(500, 500, 200, 100);
		s.lightfield.updateAll(s);
		frame();
		assertTrue(ach.x != 400 || ach.y != 350);
		// Placing the goal on a racer's current spot makes the next frame score for that racer,
		// Achilles first and then the Tortoise.
		goal.setLocation(500, 500, ach.x, ach.y);
		frame();
		assertEquals(1, s.Achscore);
		goal.setLocation(500, 500, tort.x, tort.y);
		frame();
		assertEquals(1, s.Tortscore);
		// After these frames the false goal stands where the true goal does.
		assertEquals(goal.x, s.fauxfield.getSource(0).x, 0);
		assertEquals(goal.y, s.fauxfield.getSource(0).y, 0);
	}

	// Achilles beside the Tortoise, the goal far off: he drops a source halfway to the goal.
	Source dropHalfway() throws Exception {
		// Tortoise and Achilles start 70 px apart.
		vehicle(0).x = 100; vehicle(0).y = 100;
		achilles(170, 100);
		s.lightfield.getSource(0).setLocation(500, 500, 400, 350);
		s.lightfield.updateAll(s);
		frame();
		// The dropped source is index 1, right after the goal.
		assertEquals(2, s.lightfield.numSources());
		return s.lightfield.getSource(1);
	}

	@Test
	public void achillesNearTheTortoiseDropsASourceHalfwayAndRemovesItOnReachingIt() throws Exception {
		Source half = dropHalfway();
		// The midpoint of Achilles at (170,100) and the goal at (400,350) is (285,225), checked to
		// within 1 px.
		assertEquals(285, half.x, 1);
		assertEquals(225, half.y, 1);
		assertTrue(s.tortamt > .4f);
		// Setting Achilles onto the halfway source makes the next frame remove it.
		vehicle(1).x = half.x; vehicle(1).y = half.y;
		frame();
		assertFalse(s.lightfield.sources.contains(half));
	}

	@Test
	public void movingTheGoalRemovesTheHalfwaySourceAndKeepsAddedLights() throws Exception {
		Source half = dropHalfway();
		// RIGHT adds a light, which lands at index 2 after the goal and the halfway source.
		key(PApplet.CODED, PApplet.RIGHT);
		Source added = s.lightfield.getSource(2);
		// The goal is moved without updating the field; after one frame the halfway source is gone
		// but the added light stays.
		s.lightfield.getSource(0).setLocation(500, 500, 300, 380);
		frame();
		assertTrue(s.lightfield.sources.contains(added));
		assertFalse(s.lightfield.sources.contains(half));
	}

	@Test
	public void draggingALightMovesItAndItsField() {
		Source goal = s.lightfield.getSource(0);
		// The press lands on the goal; the drag alone moves it, and its field reads 255 at
		// (200,200) with no frame stepped.
		mouse(MouseEvent.PRESS, (int)goal.x, (int)goal.y);
		mouse(MouseEvent.DRAG, 200, 200);
		assertEquals(200, goal.x, 0);
		assertEquals(200, goal.y, 0);
		assertEquals(255, s.lightfield.getValue(200, 200), 0);
	}

	@Test
	public void arrowFliesFromPressTowardReleaseAndIsDroppedOffTheArea() throws Exception {
		achilles(60, 380);
		// The release is 40 px straight above the press, so the arrow starts at x 400 with angle
		// -π/2, pointing toward y 0.
		fire(400, 60, 400, 20);
		Vehicle arrow = vehicle(2);
		assertTrue(arrow instanceof VehicleArrow);
		assertEquals(400, arrow.x, 0);
		assertEquals(-PApplet.HALF_PI, arrow.angle, 1e-6);
		// Starting at y 60, the arrow must be dropped by the sketch within ten frames.
		for(int i = 0; i < 10 && arrows() > 0; i++) frame();
		assertEquals(0, arrows());
	}

	@Test
	public void arrowPassingTheTortoiseHomesInAndHurtsIt() throws Exception {
		vehicle(0).x = 250; vehicle(0).y = 200;
		// the false goal on the Tortoise holds him nearly still, the true goal far off
		s.fauxfield.getSource(0).setLocation(500, 500, 250, 200);
		s.fauxfield.updateAll(s);
		s.lightfield.getSource(0).setLocation(500, 500, 450, 50);
		achilles(450, 380);
		frame();
		key(PApplet.CODED, PApplet.DOWN);
		// System.out is swapped for a buffer to catch the printed HURT!, and it is restored in
		// finally so a failing loop still gives the output back.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The arrow flies right along y 170, 30 px above the Tortoise, and must hit him within
			// 60 frames.
			fire(60, 170, 440, 170);
			for(int i = 0; i < 60 && arrows() > 0; i++) frame();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("HURT!"));
		assertEquals(0, arrows());
		// After the hit, the Tortoise's range source has maxrange 200.
		assertEquals(200, s.tortfield.getSource(0).maxrange, 0);
	}

	@Test
	public void arrowHittingAchillesZeroesHisScoreAndSpinsHim() throws Exception {
		// The Tortoise is parked in the top-left corner, away from the arrow's path.
		vehicle(0).x = 35; vehicle(0).y = 35;
		achilles(440, 360);
		// the goal and a light on Achilles hold him nearly still; the arrow flies 14 px a frame
		s.lightfield.getSource(0).setLocation(500, 500, 400, 300);
		key(PApplet.CODED, PApplet.RIGHT);
		s.lightfield.getSource(1).setLocation(500, 500, 440, 360);
		s.lightfield.updateAll(s);
		s.Achscore = 3;
		// The arrow starts 29 px below Achilles heading straight up, so one frame must bring the
		// hit.
		fire(440, 389, 440, 0);
		frame();
		assertEquals(0, arrows());
		assertEquals(0, s.Achscore);
		// achcount is set to a time after the current millis().
		assertTrue(s.achcount > s.millis());
	}

	@Test
	public void spaceTogglesTheLightFieldAndZTheTortoiseRange() {
		// Key effects are read with no frame stepped.
		key(' ', 0);
		assertFalse(s.lightfield.getVisible());
		key(' ', 0);
		assertTrue(s.lightfield.getVisible());
		key('z', 0);
		assertFalse(s.tortfield.getSource(0).getDrawRange());
		key('z', 0);
		assertTrue(s.tortfield.getSource(0).getDrawRange());
	}

	@Test
	public void keysChooseAKindUpAddsItAndDownRemovesTheLast() {
		// Each letter, followed by UP, must append that kind at the end of the list.
		char[] keys = {'a', 'c', 'e', 'l', 't', 'g'};
		Class[] kinds = {VehicleAchilles.class, VehicleCoward.class, VehicleExplorer.class,
				VehicleLover.class, VehicleTort.class, VehicleAggressive.class};
		for(int i = 0; i < keys.length; i++) {
			key(keys[i], 0);
			key(PApplet.CODED, PApplet.UP);
			assertEquals(kinds[i], s.vehicles.get(s.vehicles.size()-1).getClass());
		}
		// Sixty more UPs stop at MAXVEHICLES, and one DOWN takes off a single vehicle.
		for(int i = 0; i < 60; i++) key(PApplet.CODED, PApplet.UP);
		assertEquals(ZenosBraitenberg.MAXVEHICLES, s.vehicles.size());
		key(PApplet.CODED, PApplet.DOWN);
		assertEquals(ZenosBraitenberg.MAXVEHICLES-1, s.vehicles.size());
	}

	@Test
	public void rightAddsLightsAndLeftRemovesThemButNotTheGoal() throws Exception {
		Source goal = s.lightfield.getSource(0);
		// Twelve RIGHTs stop at MAXLIGHTS; twelve LEFTs leave only the goal, still the same object
		// at index 0.
		for(int i = 0; i < 12; i++) key(PApplet.CODED, PApplet.RIGHT);
		assertEquals(ZenosBraitenberg.MAXLIGHTS, s.lightfield.numSources());
		for(int i = 0; i < 12; i++) key(PApplet.CODED, PApplet.LEFT);
		assertEquals(1, s.lightfield.numSources());
		assertSame(goal, s.lightfield.getSource(0));
		// With only the goal left, Achilles still moves in the next frame.
		float x = vehicle(1).x, y = vehicle(1).y;
		frame();
		assertTrue(vehicle(1).x != x || vehicle(1).y != y);
	}
}
