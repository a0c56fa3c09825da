/*
 * Keeps a running estimate of one opponent's energy, position, velocity and heading, plus this
 * robot's own position and heading. onStatus must update myPosition and myHeading before
 * onScannedRobot, because the enemy position is projected from them. Bullet, ram and inferred
 * wall-hit events adjust enemyEnergy, so enemyEnergyDelta holds only the energy change those
 * events don't explain.
 */
package cs.utils;

import cs.s2.misc.Tools;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotStatus;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.util.Utils;

public class BasicTracker {
	private boolean enemyIsNormalRobot = false;

	public Point2D enemyPosition = new Point2D.Double();
	public double enemyEnergy = 100;
	public double enemyEnergyDelta = 0;
	public double enemyVelocity = 0, enemyVelocityDelta = 0;

	public double enemyHeading = 0, enemyHeadingDelta = 0;

	public final Rectangle2D battlefield;

	public BasicTracker(double battlefieldWidth, double battlefieldHeight) {
		// A robot's center stays 18 units from every wall, so the field is inset by that much on
		// each side.
		battlefield = new Rectangle2D.Double(18, 18, battlefieldWidth - 2 * 18,
				battlefieldHeight - 2 * 18);
	}

	public Point2D myPosition = new Point2D.Double();
	public double myHeading = 0;

	public void onStatus(StatusEvent e) {
		RobotStatus status = e.getStatus();
		myPosition = new Point2D.Double(status.getX(), status.getY());
		myHeading = status.getHeadingRadians();
	}

	public void onScannedRobot(ScannedRobotEvent e) {
		double enemyDirection = e.getBearingRadians() + myHeading;

		double enemyNewEnergy = e.getEnergy();
		double enemyNewVelocity = e.getVelocity();
		double enemyNewHeading = e.getHeadingRadians();

		double enemyNewVelocityDelta = enemyNewVelocity - enemyVelocity;
		double enemyNewHeadingDelta = Utils.normalRelativeAngle(enemyNewHeading
				- enemyHeading);

		Point2D enemyNewPosition = Tools.project(myPosition, enemyDirection,
				e.getDistance());
		
		// A zero velocity may mean a wall stop: project the last position one step at the last
		// velocity plus the last acceleration, clamped to plus or minus 8.
		if (enemyNewVelocity == 0 && ! enemyIsNormalRobot) {
			/*
			 * Case: enemy may hit by the wall
			 */
			double enemyFullSpeed = Tools.limit(-Rules.MAX_VELOCITY,
					enemyVelocity + enemyVelocityDelta ,
					Rules.MAX_VELOCITY);
			Point2D wallPos = Tools.project(enemyPosition, enemyHeading,
					enemyFullSpeed);
			if (!battlefield.contains(wallPos)) {
				/*
				 * Wall hit!
				 */
				double hitDamage = Rules
						.getWallHitDamage(Math.abs(enemyFullSpeed));
				// At full speed 8 the wall damage is 8/2 - 1 = 3. If the energy did not change
				// despite damage over 0.2, the flag turns this check off for all later scans.
				if (hitDamage != 0 && enemyEnergy != enemyNewEnergy)
					enemyEnergy -= hitDamage;
				else if (hitDamage > 0.2)
					enemyIsNormalRobot = true;

			}
		}

		// Positive when energy fell.
		enemyEnergyDelta = enemyEnergy - enemyNewEnergy;
		enemyEnergy = enemyNewEnergy;
		enemyVelocity = enemyNewVelocity;
		enemyHeading = enemyNewHeading;
		enemyVelocityDelta = enemyNewVelocityDelta;
		enemyHeadingDelta = enemyNewHeadingDelta;
		enemyPosition = enemyNewPosition;
	}

	public void onBulletHit(BulletHitEvent e) {
		enemyEnergy -= Rules.getBulletDamage(e.getBullet().getPower());
	}

	public void onHitByBullet(HitByBulletEvent e) {
		// The enemy's bullet hit us, so it gains three times the bullet power.
		enemyEnergy += Rules.getBulletHitBonus(e.getPower());
	}

	private long lastRobotHitTime = 0;

	public void onHitRobot(HitRobotEvent e) {
		long newTime = e.getTime();
		// Several ram events can arrive in one tick; the damage is applied once per tick.
		if (newTime == lastRobotHitTime)
			return;
		lastRobotHitTime = newTime;
		enemyEnergy -= Rules.ROBOT_HIT_DAMAGE;
	}
}
