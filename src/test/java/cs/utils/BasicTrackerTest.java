/*
 * Unit tests feed BasicTracker made-up status, scan, hit and ram events, then check its enemy
 * estimates. enemyEnergyDelta should hold only the energy drop that the bullet, ram and wall
 * events don't explain. JUnit builds a new instance for each test, so each one starts with a fresh
 * tracker for an 800 by 600 field.
 */
package cs.utils;

import static org.junit.Assert.assertEquals;

import net.sf.robocode.security.HiddenAccess;

import org.junit.Test;

import robocode.*;

public class BasicTrackerTest {
	private BasicTracker tracker = new BasicTracker(800, 600);
	private Bullet bullet = new Bullet(0, 0, 0, 3, "me", "enemy", true, 0);

	private void status(double x, double y, double heading) {
		// This runs before createStatus, which needs HiddenAccess set up.
		HiddenAccess.init();
		tracker.onStatus(new StatusEvent(HiddenAccess.createStatus(100, x, y,
				heading, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0)));
	}

	private void scan(double energy, double bearing, double distance,
			double heading, double velocity) {
		tracker.onScannedRobot(new ScannedRobotEvent("enemy", energy, bearing,
				distance, heading, velocity, false));
	}

	// The enemy, north of us by the top wall, runs into it at full speed.
	private void hitWall(double energy) {
		// From (400,300) heading 0, this puts the enemy at y 578, near the 600-high top wall,
		// where it stops from speed 8.
		scan(100, 0, 278, 0, 8);
		scan(energy, 0, 278, 0, 0);
	}

	@Test
	public void scanTracksEnemyFromOurPositionAndHeading() {
		status(400, 300, Math.PI / 2);
		scan(100, 0, 100, 1, 4);
		scan(90, Math.PI / 2, 200, 1.5, 6);
		// We face PI/2, so bearing PI/2 points south and 200 from (400,300) lands on (400,100).
		assertEquals(0, tracker.enemyPosition.distance(400, 100), 1e-9);
		assertEquals(90, tracker.enemyEnergy, 0);
		assertEquals(6, tracker.enemyVelocity, 0);
		assertEquals(2, tracker.enemyVelocityDelta, 0);
		assertEquals(1.5, tracker.enemyHeading, 0);
		assertEquals(0.5, tracker.enemyHeadingDelta, 0);
		scan(90, 0, 100, 6.2, 6);
		scan(90, 0, 100, 0.05, 6);
		// 0.05 - 6.2 is -6.15, and wrapping adds 2 PI.
		assertEquals(2 * Math.PI - 6.15, tracker.enemyHeadingDelta, 1e-9);
	}

	@Test
	public void unexplainedDropIsTheShotPowerAwayFromWalls() {
		status(400, 300, 0);
		scan(100, 0, 100, 0, 8);
		scan(97.5, 0, 100, 0, 0);
		assertEquals(2.5, tracker.enemyEnergyDelta, 1e-9);
	}

	@Test
	public void ourBulletHitIsExpected() {
		tracker.onBulletHit(new BulletHitEvent("enemy", 84, bullet));
		scan(100 - Rules.getBulletDamage(3), 0, 100, 0, 8);
		assertEquals(0, tracker.enemyEnergyDelta, 1e-9);
	}

	@Test
	public void enemyHitBonusIsExpected() {
		tracker.onHitByBullet(new HitByBulletEvent(0, bullet));
		scan(100 + Rules.getBulletHitBonus(3), 0, 100, 0, 8);
		assertEquals(0, tracker.enemyEnergyDelta, 1e-9);
	}

	@Test
	public void ramCostsOnceATick() {
		// The two rams at tick 5 count once, so ticks 5 and 6 explain 0.6 each, 1.2 in all.
		for (long time : new long[] { 5, 5, 6 }) {
			HitRobotEvent e = new HitRobotEvent("enemy", 0, 100, false);
			e.setTime(time);
			tracker.onHitRobot(e);
		}
		scan(98.8, 0, 100, 0, 8);
		assertEquals(0, tracker.enemyEnergyDelta, 1e-9);
	}

	@Test
	public void wallDamageIsExpected() {
		status(400, 300, 0);
		hitWall(100 - Rules.getWallHitDamage(8));
		assertEquals(0, tracker.enemyEnergyDelta, 1e-9);
	}

	@Test
	public void enemyWithoutWallDamageIsNoLongerWallChecked() {
		status(400, 300, 0);
		hitWall(100);
		// The first contact cost nothing, so the whole 2-point drop at the second counts as
		// unexplained.
		hitWall(98);
		assertEquals(2, tracker.enemyEnergyDelta, 1e-9);
	}
}
