/*
 * Checks the model classes directly, with no sketch running: single sources and the fields that
 * sum them, sensors reading those fields, each vehicle kind's turn after one move, and how borders
 * and collisions reposition vehicles. Vehicles get null for the sketch and for the last
 * constructor argument.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import processing.core.PApplet;

// The rules the jobs rest on: sources, fields, sensors, each kind's wiring, borders and collisions.
public class RulesTest {

	@Test
	public void sourceFallsOffQuadraticallyToNothingAtItsRange() {
		// With range 100 at (100,100), a point half the range away reads a quarter, (1 -
		// 50/100)^2, and the inverted reading is one minus that, .75. Past the range the plain
		// reading is 0 and the inverted one is 1, and a zero-range source reads 0 even at its own
		// centre.
		Source s = new Source(100, 100, 100, 0);
		assertEquals(1, s.getValue(100, 100, true), 1e-6);
		assertEquals(.25f, s.getValue(150, 100, true), 1e-6);
		assertEquals(.75f, s.getValue(150, 100, false), 1e-6);
		assertEquals(0, s.getValue(200, 100, true), 0);
		assertEquals(1, s.getValue(300, 100, false), 0);
		assertEquals(0, new Source(0, 0, 0, 0).getValue(0, 0, true), 0);
	}

	@Test
	public void fieldSumsItsSourcesByBlocksUpTo255AndReadsNothingOutside() {
		// A 200 by 200 field in blocks of 2 adds each source's reading times 255, so one source
		// gives .25*255 at half range. The point (151,101) shares the block of (150,100) and so
		// also shares its value.
		SensoryField f = new SensoryField(200, 200, 2, 0);
		f.addSource(new Source(100, 100, 100, 0));
		assertEquals(.25f*255, f.getValue(150, 100), 1e-3);
		assertEquals(f.getValue(150, 100), f.getValue(151, 101), 0);
		// A second identical source doubles the half-range value to .5*255, while the centre,
		// which would be 2*255, is capped at 255.
		f.addSource(new Source(100, 100, 100, 0));
		assertEquals(.5f*255, f.getValue(150, 100), 1e-3);
		assertEquals(255, f.getValue(100, 100), 0);
		// Points left of 0, or at the height itself, lie outside the field and read 0.
		assertEquals(0, f.getValue(-1, 100), 0);
		assertEquals(0, f.getValue(100, 200), 0);
		// Removing index 5 when there are only two sources leaves both in place.
		f.removeSource(5);
		assertEquals(2, f.numSources());
		// 25 is not a multiple of 10, yet the last, partial block still reads. The point (24,24)
		// gets the full 255 of the source at (20,20), the block's top-left corner, just as
		// (150,100) did above.
		SensoryField odd = new SensoryField(25, 25, 10, 0);
		odd.addSource(new Source(20, 20, 100, 0));
		assertEquals(255, odd.getValue(24, 24), 0);
	}

	@Test
	public void sensorReadsTheFieldFrom0To1AndInvertFlipsIt() {
		SensoryField f = new SensoryField(200, 200, 1, 0);
		f.addSource(new Source(100, 100, 100, 0));
		// The sensor scales the field's 0..255 back to 0..1, so half range reads .25 and inverted
		// reads .75. At x 300, off the 200-wide field, the field gives 0 and the inverted sense
		// gives 1.
		Sensor s = new Sensor(150, 100);
		assertEquals(.25f, s.getSense(f, false), 1e-6);
		assertEquals(.75f, s.getSense(f, true), 1e-6);
		s.setLocation(300, 100);
		assertEquals(1, s.getSense(f, true), 0);
	}

	// The light is ahead and to the left (smaller y) of each vehicle, heading along x: turning
	// toward it makes the angle negative, away positive. One field serves as every field.
	@Test
	public void eachKindTurnsTowardOrAwayFromTheLightAsWired() {
		SensoryField light = new SensoryField(500, 500, 1, 0);
		light.addSource(new Source(250, 250, 500, 0));
		Vehicle[] toward = {new VehicleLover(null, 40, 280, 0, 10, null),
				new VehicleAggressive(null, 40, 280, 0, 10, null),
				new VehicleAchilles(null, 40, 280, 0, 10, null),
				new VehicleTort(null, 40, 280, 0, 10, null),
				new VehicleArrow(null, 40, 280, 0, 10, null)};
		Vehicle[] away = {new VehicleExplorer(null, 40, 280, 0, 10, null),
				new VehicleCoward(null, 40, 280, 0, 10, null)};
		// The kind's class name is the failure message, so a failing check names the vehicle.
		for(Vehicle v : toward) assertTrue(v.getClass().getName(), turn(v, light) < 0);
		for(Vehicle v : away) assertTrue(v.getClass().getName(), turn(v, light) > 0);
		// No kind's move leaves an extra source in the field.
		assertEquals(1, light.numSources());
	}

	/**
	 * Makes one move with the vehicle alone in the list, the light passed for all three fields,
	 * and a 500 square area. The angle after that single step shows which way it turned.
	 */
	float turn(Vehicle v, SensoryField light) {
		ArrayList vehicles = new ArrayList();
		vehicles.add(v);
		v.moveMe(vehicles, light, light, light, 500, 500);
		return v.angle;
	}

	@Test
	public void bordersTurnTheVehicleAndHoldItAboveTheBand() {
		// A vehicle at the left edge is set 15 px in and pointed at 2π/3.
		Vehicle v = new VehicleLover(null, 0, 300, 0, 10, null);
		v.checkBounds(500, 500);
		assertEquals(15, v.x, 0);
		assertEquals(2*PApplet.PI/3, v.angle, 1e-5);
		// Past the right and bottom edges at once, x goes to 500-15 and y to 500-95, so the bottom
		// limit sits 95 px above the height. The heading becomes 4π/3.
		Vehicle corner = new VehicleLover(null, 600, 500, 0, 10, null);
		corner.checkBounds(500, 500);
		assertEquals(485, corner.x, 0);
		assertEquals(405, corner.y, 0);
		assertEquals(4*PApplet.PI/3, corner.angle, 1e-5);
	}

	@Test
	public void collidingVehiclesPushApartButSmallAndFarOnesStay() {
		// a and b, both size 20, are 10 apart; one checkCollision on a moves each 10 away along x,
		// to 90 and 120. The size-4 arrow 5 px off and the vehicle 40 px away keep their places.
		Vehicle a = new VehicleLover(null, 100, 100, 0, 20, null);
		Vehicle b = new VehicleLover(null, 110, 100, 0, 20, null);
		Vehicle arrow = new VehicleArrow(null, 95, 100, 0, 4, null);
		Vehicle far = new VehicleLover(null, 100, 140, 0, 20, null);
		ArrayList vehicles = new ArrayList();
		vehicles.add(a);
		vehicles.add(b);
		vehicles.add(arrow);
		vehicles.add(far);
		a.checkCollision(vehicles);
		assertEquals(90, a.x, 1e-4);
		assertEquals(120, b.x, 1e-4);
		assertEquals(95, arrow.x, 0);
		assertEquals(140, far.y, 0);
	}
}
