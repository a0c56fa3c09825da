/*
 * A Robocode bot that keeps its radar locked on one enemy, aims the gun straight at it and fires
 * power 2 bullets while circling sideways. It passes every status, scan, bullet-hit and ram event
 * to a BasicTracker and prints the tracker's enemy estimates on each scan. The endless radar spin
 * in run only finds the enemy; after that, each scan sets the turns again.
 */
package cs.example;

import cs.utils.BasicTracker;

import robocode.*;
import robocode.util.Utils;

public class TrackerBot extends AdvancedRobot {
	private BasicTracker tracker;

	public void run() {
		tracker = new BasicTracker(getBattleFieldWidth(), getBattleFieldHeight());
		// With the gun freed from the body, the body turn set on each scan does not spoil the gun
		// aim.
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while (true)
			turnRadarRightRadians(Double.POSITIVE_INFINITY);
	}

	public void onStatus(StatusEvent e) {
		// The first status comes before run().
		if (tracker != null)
			tracker.onStatus(e);
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		tracker.onScannedRobot(e);
		double direction = getHeadingRadians() + e.getBearingRadians();
		// Doubling the turn overshoots the enemy, so the next sweep crosses it again and the lock
		// holds.
		setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(direction
				- getRadarHeadingRadians()));
		setTurnGunRightRadians(Utils.normalRelativeAngle(direction
				- getGunHeadingRadians()));
		setFire(2);
		setTurnRightRadians(e.getBearingRadians() + Math.PI / 2);
		// Ticks 0 to 19 of every 40 move forward and ticks 20 to 39 move back.
		setAhead(getTime() % 40 < 20 ? 100 : -100);
		out.println(getTime() + " " + tracker.enemyPosition.getX() + " "
				+ tracker.enemyPosition.getY() + " " + tracker.enemyEnergy + " "
				+ tracker.enemyEnergyDelta);
	}

	public void onBulletHit(BulletHitEvent e) {
		tracker.onBulletHit(e);
	}

	public void onHitByBullet(HitByBulletEvent e) {
		tracker.onHitByBullet(e);
	}

	public void onHitRobot(HitRobotEvent e) {
		tracker.onHitRobot(e);
	}
}
