package jp.renvimex.pitchchecker;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY) from fromDegrees to toDegrees.
 * When reverse is true the view also moves away by depthZ as the run goes; when false it comes
 * from depthZ back to its own plane.
 */
public class Rotate3dAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private final Camera mCamera = new Camera();

    public Rotate3dAnimation(final float fromDegrees, final float toDegrees, final float centerX,
        final float centerY, final float depthZ, final boolean reverse) {
        this.mFromDegrees = fromDegrees;
        this.mToDegrees = toDegrees;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.mDepthZ = depthZ;
        this.mReverse = reverse;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear in time; from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        final float degrees =
            this.mFromDegrees + (this.mToDegrees - this.mFromDegrees) * interpolatedTime;
        // With depthZ 300 at time 0.25, reverse gives 75 and forward gives 225, so reverse ends at
        // depthZ and forward ends at 0.
        final float depth =
            this.mDepthZ * (this.mReverse ? interpolatedTime : 1.0f - interpolatedTime);

        final Matrix matrix = t.getMatrix();
        // mCamera is reused on every frame, so save and restore keep each frame's translate and
        // rotation from piling onto the last.
        this.mCamera.save();
        this.mCamera.translate(0.0f, 0.0f, depth);
        this.mCamera.rotateY(degrees);
        this.mCamera.getMatrix(matrix);
        this.mCamera.restore();

        // Turns about the given center instead of the view's top left corner.
        matrix.preTranslate(-this.mCenterX, -this.mCenterY);
        matrix.postTranslate(this.mCenterX, this.mCenterY);
    }
}
