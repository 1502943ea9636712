/*
 * Turns one touch-move sample into brush dots on the DemoPath's canvas and moves the path's stroke
 * flags along. The sample arrives as message 4097 carrying the current and previous position,
 * width and time. The movement first decides whether 4098 or 4101 goes to pathHandler. For
 * moveType 0 and 1, dots are then interpolated between the two positions and scattered by
 * brushType. moveType 0 marks the stroke ready; moveType 1 ends it, counting and committing it and
 * scheduling a timeout. A message that gets through without the early return or an exception ends
 * by sending 4096 back to pathHandler.
 */
package com.galvovex.fontcreator.commview;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.StrokeRecord;

class StrokeMoveHandler extends Handler {
    final com.galvovex.fontcreator.commview.DemoPath.DemoPathState pathState;

    StrokeMoveHandler(com.galvovex.fontcreator.commview.DemoPath.DemoPathState state) {
        pathState = state;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Only 4097 carries a sample; any other code goes straight to the 4096 message at the
            // end.
            if (msg.what == 4097) {
                float x = msg.getData().getFloat("x");
                float y = msg.getData().getFloat("y");
                float oldX = msg.getData().getFloat("old_x");
                float oldY = msg.getData().getFloat("old_y");
                // Before the stroke is ready, a move of at least 1 unit on either axis marks it
                // started and, when writing is enabled and a listener exists, sends 4098; for
                // example dx 0.5 with dy 1.0 passes because |dy| - 1 >= 0.
                if (!pathState.demoPath.strokeReady) {
                    Logger.logVerbose("", "计算移动距离---------------------------------");
                    if ((Math.abs(x - oldX) - 1.0F >= 0.0F)
                            || (Math.abs(y - oldY) - 1.0F >= 0.0F)) {
                        pathState.demoPath.strokeStarted = true;
                        if (!pathState.demoPath.writeEnabled || pathState.demoPath.listener == null) {
                            Logger.logError("", "writeEnable false ,,,");
                        } else {
                            pathState.demoPath.pathHandler.sendEmptyMessage(4098);
                        }
                    } else {
                        // This early return also skips the 4096 message at the end, so sub-unit
                        // jitter before the stroke is ready sends nothing back.
                        return;
                    }
                } else {
                    // Once the stroke is ready, the same movement test sends 4101 instead, and the
                    // drawing below goes on whether or not the test passed.
                    if ((Math.abs(x - oldX) - 1.0F >= 0.0F)
                            || (Math.abs(y - oldY) - 1.0F >= 0.0F)) {
                        if (!pathState.demoPath.writeEnabled || pathState.demoPath.listener == null) {
                            Logger.logError("", "writeEnable false ,,,");
                        } else {
                            pathState.demoPath.pathHandler.sendEmptyMessage(4101);
                        }
                    }
                    Logger.logVerbose("", "bu计算移动距离---------------------------------");
                }
                float width = msg.getData().getFloat("width");
                float oldWidth = msg.getData().getFloat("old_width");
                long oldTime = msg.getData().getLong("old_t");
                long time = msg.getData().getLong("t");
                // Manhattan distance truncated, then divided by getTianchong_a(): |dx| + |dy| = 10.7
                // with a spacing of 2 gives 10 / 2 = 5 steps.
                int steps = (int) (Math.abs(x - oldX) + Math.abs(y - oldY));
                // A zero spacing throws ArithmeticException here, which the catch below takes, so
                // nothing is drawn and 4096 is not sent.
                steps /= pathState.demoPath.getTianchong_a();
                int moveType = msg.getData().getInt("moveType");
                // Dots and stroke state change only for moveType 0 and 1; other types skip to the
                // end.
                if (moveType == 0 || moveType == 1) {
                    // A step count of 0, 1 or 2 becomes 2, so a short move still places two
                    // centres: old (0,0) to new (1,0) gives centres at 0.5 and 1.
                    if (steps <= 2) {
                        steps = 2;
                    }
                    ((StrokeRecord) pathState.demoPath.points.get(pathState.demoPath.points.size() - 2)).getX();
                    ((StrokeRecord) pathState.demoPath.points.get(pathState.demoPath.points.size() - 2)).getY();
                    ((StrokeRecord) pathState.demoPath.points.get(pathState.demoPath.points.size() - 3)).getX();
                    ((StrokeRecord) pathState.demoPath.points.get(pathState.demoPath.points.size() - 3)).getY();
                    float deltaX = x - oldX;
                    float deltaY = y - oldY;
                    // Width swells when moving right and down by more than 3 units on both axes,
                    // and shrinks when x drops by more than 3 while y stays above -3. With
                    // pressure, dx 5 and dy 4 give 1.7, while dx -5 and dy 0 give 0.6.
                    float widthScale = 1.0F;
                    if (pathState.demoPath.usePress) {
                        if (deltaX > 3.0F && deltaY > 3.0F) {
                            widthScale = 1.7F;
                        }
                        if (deltaX < -3.0F && deltaY > -3.0F) {
                            widthScale = 0.6F;
                        }
                    } else {
                        if (deltaX > 3.0F && deltaY > 3.0F) {
                            widthScale = 1.5F;
                        }
                        if (deltaX < -3.0F && deltaY > -3.0F) {
                            widthScale = 0.75F;
                        }
                    }
                    // interpolate between the previous and the current touch point
                    for (int step = 1; step < steps + 1; step++) {
                        float centerX = oldX - (oldX - x) * ((float) step / (float) steps);
                        float centerY = oldY - (oldY - y) * ((float) step / (float) steps);
                        float dotWidth =
                                (oldWidth - (oldWidth - width) * ((float) step / (float) steps)) * widthScale;
                        // Speed depends only on the two samples, not on the step: distance 4 over
                        // an elapsed 20 gives sqrt(4 / 0.02 * 100000) ≈ 4472.
                        double speed =
                                (float) Math.sqrt(pathState.demoPath
                                            .distance(x, y, oldX, oldY)
                                            / ((time - oldTime) / 1000.0F) * 100000.0F);
                        // faster strokes get fewer dots
                        int dotCount = pathState.demoPath.getTianchong_b()
                                / ((int) (speed * DemoPath.refWidth) / (int) pathState.demoPath.xdpi + 1);
                        // dotCount is getTianchong_b() divided by one plus the int quotient of
                        // truncated speed times refWidth over truncated xdpi. With
                        // getTianchong_b() 100 and a quotient of 9, that is 100 / 10 = 10, and
                        // anything under 5 is raised to 5.
                        if (dotCount < 5) {
                            dotCount = 5;
                        }
                        // While drawing is set, the count becomes firstDownFill * 1.5, replacing
                        // the floor of 5: firstDownFill 10 gives 15 dots, and 2 gives 3.
                        if (pathState.demoPath.drawing) {
                            dotCount = (int) (pathState.demoPath.firstDownFill * 1.5D);
                        }
                        // Brush types other than 3, 4 and 5 draw no dots, but the stroke state
                        // below still updates.
                        if (pathState.demoPath.brushType == 5) {
                            // About 30% of the tries draw, each at a random point in a disk of
                            // radius 13 with random signs on both axes, scaled by 3 *
                            // brushThickness / 13. This brush therefore ignores dotWidth;
                            // brushThickness 2 gives a spread of up to 6 units.
                            for (int dot = 0; dot < dotCount; dot++)
                                if (pathState.demoPath.random.nextDouble() > 0.69999999999999996D) {
                                    double offsetX = pathState.demoPath.random.nextDouble() * 13D;
                                    if (pathState.demoPath.random.nextDouble() > 0.5D)
                                        offsetX *= -1D;
                                    double offsetY = Math.sqrt(169D - offsetX * offsetX)
                                            * pathState.demoPath.random.nextDouble();
                                    if (pathState.demoPath.random.nextDouble() > 0.5D)
                                        offsetY *= -1D;
                                    double baseX = centerX;
                                    float pointX = (float) (offsetX
                                            * (3.0F * pathState.demoPath.brushThickness) / 13D + baseX);
                                    float pointY = (float) (offsetY / 13D * 3D
                                            * pathState.demoPath.brushThickness + centerY);
                                    // Positions are kept in reference units and mapped to the
                                    // canvas by dividing by refWidth or refHeight and multiplying
                                    // by xdpi or ydpi; with refWidth 1000 and xdpi 720, pointX 500
                                    // lands at 360.
                                    float screenX = pointX / DemoPath.refWidth * pathState.demoPath.xdpi;
                                    float screenY = pointY / DemoPath.refHeight * pathState.demoPath.ydpi;
                                    pathState.demoPath.canvas.drawPoint(screenX,
                                        screenY, pathState.demoPath.paint);
                                }

                        } else if (pathState.demoPath.brushType == 4) {
                            if (pathState.demoPath.usePress) {
                                dotCount *= 2;
                            }
                            for (int dot = 0; dot < dotCount; dot++)
                                if (pathState.demoPath.random.nextDouble() > 0.69999999999999996D) {
                                    // The drawn 30% land in the right half of a disk of radius
                                    // dotWidth around the centre, since offsetX is never negative
                                    // here.
                                    double offsetX = 13D * pathState.demoPath.random.nextDouble();
                                    double offsetY = Math.sqrt(169D - offsetX * offsetX)
                                            * pathState.demoPath.random.nextDouble();
                                    if (pathState.demoPath.random.nextDouble() > 0.5D)
                                        offsetY *= -1D;
                                    float pointY = (float) (offsetY / 13D * dotWidth + centerY);
                                    float screenX = (float) (offsetX * dotWidth / 13D + centerX)
                                            / DemoPath.refWidth * pathState.demoPath.xdpi;
                                    float screenY = pointY / DemoPath.refHeight * pathState.demoPath.ydpi;
                                    pathState.demoPath.canvas.drawPoint(screenX,
                                        screenY, pathState.demoPath.paint);
                                } else {
                                    // The other 70% go left, with offsetX in (-40, 0] and offsetY
                                    // between 13 - 0.01852x² (random 0) and 0.005165x² + 0.4508x -
                                    // 13 (random near 1), all scaled by dotWidth / 13. At x = 0
                                    // that is -13 to 13; at x = -40 it is about -22.8 to -16.6.
                                    double offsetX = pathState.demoPath.random.nextDouble() * -40D;
                                    double offsetY =
                                            (offsetX * offsetX * 0.01852D - 13D
                                                    + (-0.005165D * offsetX * offsetX - 0.4508D * offsetX + 26D
                                                            - offsetX * offsetX * 0.01852D)
                                                            * pathState.demoPath.random.nextDouble()) * -1D;
                                    Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                                    float screenX = (float) (offsetX / 13D * dotWidth + centerX)
                                            / DemoPath.refWidth * pathState.demoPath.xdpi;
                                    float screenY = (float) (offsetY / 13D * dotWidth + centerY)
                                            / DemoPath.refHeight * pathState.demoPath.ydpi;
                                    pathState.demoPath.canvas.drawPoint(screenX,
                                        screenY, pathState.demoPath.paint);
                                }

                        } else if (pathState.demoPath.brushType == 3) {
                            if (pathState.demoPath.usePress) {
                                dotCount *= 2;
                            }
                            for (int dot = 0; dot < dotCount; dot++)
                                if (pathState.demoPath.random.nextDouble() > 0.69999999999999996D) {
                                    double offsetX = 13D * pathState.demoPath.random.nextDouble();
                                    double offsetY = Math.sqrt(169D - offsetX * offsetX)
                                            * pathState.demoPath.random.nextDouble();
                                    if (pathState.demoPath.random.nextDouble() > 0.5D)
                                        offsetY *= -1D;
                                    float pointY = (float) (offsetY / 13D * dotWidth + centerY);
                                    float screenX = (float) (offsetX * dotWidth / 13D + centerX)
                                            / DemoPath.refWidth * pathState.demoPath.xdpi;
                                    float screenY = pointY / DemoPath.refHeight * pathState.demoPath.ydpi;
                                    pathState.demoPath.canvas.drawPoint(screenX,
                                        screenY, pathState.demoPath.paint);
                                } else {
                                    // This tail differs from brush 4 only in its lower edge, -13 -
                                    // 0.005165x² (random near 1), so at x = -40 offsetY runs from
                                    // about -21.3 to -16.6.
                                    double offsetX = pathState.demoPath.random.nextDouble() * -40D;
                                    double offsetY =
                                            (offsetX * offsetX * 0.01852D - 13D
                                                    + (0.005165D * offsetX * offsetX + 26D
                                                            - offsetX * offsetX * 0.01852D)
                                                            * pathState.demoPath.random.nextDouble()) * -1D;
                                    Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                                    float screenX = (float) (offsetX / 13D * dotWidth + centerX)
                                            / DemoPath.refWidth * pathState.demoPath.xdpi;
                                    float screenY = (float) (offsetY / 13D * dotWidth + centerY)
                                            / DemoPath.refHeight * pathState.demoPath.ydpi;
                                    pathState.demoPath.canvas.drawPoint(screenX,
                                        screenY, pathState.demoPath.paint);
                                }

                        }
                    }

                    // The first moveType 0 sample that reaches this point while the stroke isn't
                    // ready marks it ready.
                    if (moveType == 0 && !pathState.demoPath.strokeReady) {
                        pathState.demoPath.strokeReady = true;
                        Logger.logError( "" , "xiaoming  true  isDraw====" );

                        if (!pathState.demoPath.strokeStarted) {
                            pathState.demoPath.strokeStarted = true;
                            if (!pathState.demoPath.writeEnabled || pathState.demoPath.listener == null) {
                                Logger.logError("", "writeEnable false");
                            } else {
                                pathState.demoPath.pathHandler.sendEmptyMessage(4098);
                            }
                        }
                    }
                }

                // strokeStarted is cleared on every moveType 1, but only a stroke that was ready
                // gets counted and committed; otherwise a pending save just has its timeout
                // rescheduled.
                if (moveType == 1) {
                    pathState.demoPath.strokeStarted = false;
                    if (pathState.demoPath.strokeReady) {
                        pathState.demoPath.strokeReady = false;
                        Logger.logError( "" , "xiaoming  false  isDraw====" );
                        // stroke finished: count it, commit it and schedule the timeout
                        pathState.demoPath.hasPendingSave = true;
                        pathState.demoPath.strokeCount++;
                        Logger.logError("", "bihuaCount ++");
                        pathState.demoPath.commitStroke(false);
                        pathState.demoPath.scheduleTimeout();
                    } else if (pathState.demoPath.hasPendingSave) {
                        // reschedule the timeout
                        pathState.demoPath.scheduleTimeout();
                    }
                }
            }
            // Sent after every 4097 that gets past the early return, and for every other code; an
            // exception anywhere above skips it.
            pathState.demoPath.pathHandler.sendEmptyMessage(4096);
        } catch (Exception exception) {
            // Failures are only printed; the message ends with no 4096 sent and no stroke flags
            // restored.
            exception.printStackTrace();
        }
    }
}
