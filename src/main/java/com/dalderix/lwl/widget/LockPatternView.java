/*
 * Draws a 3×3 gesture-lock grid and records the cells a finger passes over. onTouchEvent sends
 * down, move and up events to handleDown, handleMove and handleUp. These fill selectedCells in
 * touch order, set each cell's state, and tell an OnPatternListener when the pattern is cleared at
 * touch-down and finished at touch-up. Each state change goes through setPattern, which redraws
 * unless stealth mode is on; onDraw then paints circles by state, segments and arrows between
 * consecutive selected cells, and a line to the finger while dragging. init builds the cells
 * before the view is measured, so onMeasure must run to give them real sizes and positions, and it
 * rejects any size that is not square.
 */
package com.dalderix.lwl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.LockPatternUtil;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

    private Paint normalPaint;// 正常状态下paint

    /**
     * drawPattern leaves this paint in FILL style after each selected cell, and arrows are then
     * drawn with it, so the triangle is filled; FILL is also a new Paint's default, and lines
     * ignore style.
     */
    private Paint correctPaint;// 正确状态的paint

    private Paint errorPaint;// 错误状态下paint

    /**
     * Reused for every arrow; drawArrow resets it before building each triangle.
     */
    private Path path;

    private Matrix matrix;// 箭头旋转方向

    private int cellSize;

    private int cellSizeY;

    /**
     * Pixels kept free on every side; with the spacing from createCells the circles span exactly
     * from padding to width minus padding.
     */
    private int padding = 10;

    /**
     * Zero until onMeasure runs, so the first updateSizes call in init works from zero.
     */
    private int measuredWidth;

    private int measuredHeight;
    /**
     * Created once in init; onMeasure only moves them, so the objects held in selectedCells stay
     * the ones in the grid.
     */
    private PatternCell[][] cells = new PatternCell[3][3];
    /**
     * Cells in the order they were touched; addCell keeps it free of duplicates, and handleUp
     * hands this same list object to the listener.
     */
    private List<PatternCell> selectedCells = new ArrayList<>();
    /**
     * Last finger position from a move, the far end of the line drawn to the touch point.
     */
    private float touchX, touchY;
    /**
     * A base offset of dotRadius times cos 30° under the apex, with half-widths of dotRadius/2,
     * makes an equilateral arrow triangle of side about dotRadius.
     */
    private static final double COS_30 = Math.cos(Math.toRadians(30));
    private int cellRadius;// 圆半径
    private int dotRadius;// 点的半径

    /**
     * inProgress turns true on the first move and idle is false between down and up; drawPattern
     * draws the line to the finger only when both hold.
     */
    private boolean inProgress = false;
    private boolean touchDown = false;
    private boolean idle = true;
    /**
     * 如果为真,不刷新绘制
     */
    private boolean stealthMode = false;
    private boolean tactileFeedbackEnabled = false;

    private OnPatternListener listener;


    /**
     * Every constructor ends in the three-argument one, which calls init before any measurement.
     */
    public LockPatternView(Context context) {
        this(context, null);

    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 查找两点连线中间经过的cell
     */
    private PatternCell findCellAtPoint(float leftx, float lefty, float rightx, float righty) {
        // Scans in row-major order and returns the first cell whose centre
        // LockPatternUtil.checkInLineCenter accepts for the given endpoints, or null if none does.
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                PatternCell cell = cells[row][col];
                if (LockPatternUtil.checkInLineCenter(leftx, lefty, rightx, righty,
                        cell.x, cell.y)) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * 取中间cell code
     */
    private PatternCell getCellBetween(PatternCell leftCell, PatternCell rightCell) {
        // Valid only for the 3x3 grid. If the ends share getRow() and their getColumn() values
        // differ by 2, the middle is cells[row][1]. If they share getColumn(), it is
        // cells[1][column]. Opposite corners give the centre cells[1][1]. Adjacent pairs and
        // knight-move pairs return null.
        PatternCell betweenCell = null;
        if (leftCell.getRow() == rightCell.getRow()) {
            if (Math.abs(rightCell.getColumn() - leftCell.getColumn()) > 1) {
                betweenCell = cells[leftCell.getRow()][1];
            }
        } else if (leftCell.getColumn() == rightCell.getColumn()) {
            if (Math.abs(rightCell.getRow() - leftCell.getRow()) > 1) {
                betweenCell = cells[1][leftCell.getColumn()];
            }
        } else if (Math.abs(rightCell.getColumn() - leftCell.getColumn()) > 1
                && Math.abs(rightCell.getRow() - leftCell.getRow()) > 1) {
            betweenCell = cells[1][1];
        }
        return betweenCell;
    }

    private void handleDown(float x, float y) {
        inProgress = false;
        touchDown = true;
        idle = false;
        // Clearing comes first, so the old selection and its states are reset before the listener
        // hears of it and before the new first cell is added.
        setPattern(DisplayMode.DEFAULT);
        if (listener != null) {
            listener.onPatternCleared();
        }
        // If the finger lands between circles the selection starts empty, and handleMove later
        // adds the first cell it finds without a between-check.
        PatternCell cell = findCellNear(x, y);
        if (cell != null) {
            addCell(cell);
        }
    }

    /**
     * 绘制状态
     */
    private void drawPattern(Canvas canvas) {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                // State 1 gets a ring and a filled dot in the selected colour, state 0 a plain
                // ring, state 2 a red ring and dot; any other value draws nothing.
                if (cells[row][col].getState() == 1) {
                    correctPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cells[row][col].getX(), cells[row][col].getY(), cellRadius, correctPaint);
                    correctPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[row][col].getX(), cells[row][col].getY(), dotRadius, correctPaint);
                } else if (cells[row][col].getState() == 0) {
                    canvas.drawCircle(cells[row][col].getX(), cells[row][col].getY(), cellRadius, normalPaint);
                } else if (cells[row][col].getState() == 2) {
                    errorPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cells[row][col].getX(), cells[row][col].getY(), cellRadius, errorPaint);
                    errorPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cells[row][col].getX(), cells[row][col].getY(), dotRadius, errorPaint);
                }
            }
        }
        if (selectedCells.size() > 0) {
            PatternCell cell = selectedCells.get(0);
            for (int i = 1; i < selectedCells.size(); i++) {
                PatternCell nextCell = selectedCells.get(i);
                // Each segment takes its colour from the later cell; a later cell in state 0 gets
                // no segment or arrow.
                if (nextCell.getState() == 1) {
                    drawSegment(cell, nextCell, canvas, correctPaint);
                    drawArrow(cell, nextCell, canvas, correctPaint);
                } else if (nextCell.getState() == 2) {
                    drawSegment(cell, nextCell, canvas, errorPaint);
                    drawArrow(cell, nextCell, canvas, errorPaint);
                }
                cell = nextCell;
            }
            if (inProgress && !idle) {
                // The line to the finger always uses correctPaint and starts from the last
                // selected cell.
                drawLineToTouch(cell, canvas, correctPaint);
            }
        }
    }

    private void addCell(PatternCell cell) {
        // A cell already in the list is not re-added or vibrated again, but the view still
        // redraws.
        if (!selectedCells.contains(cell)) {
            cell.setState(1);
            performTactileFeedback();
            selectedCells.add(cell);
        }
        setPattern(DisplayMode.NORMAL);
    }

    /**
     * 绘制最后一个cell到触摸点的连线
     */
    private void drawLineToTouch(PatternCell cell, Canvas canvas, Paint paint) {
        float distance = LockPatternUtil.getDistanceBetweenTwoPoints(
                cell.getX(), cell.getY(), touchX, touchY);
        // Nothing is drawn while the finger is inside the last circle; otherwise the line starts
        // on its edge, e.g. centre (100,100), touch (200,100), radius 30 gives distance 100 and a
        // start point at (130,100).
        if (distance > cellRadius) {
            float diffX, diffY;
            // 相减
            diffX = touchX - cell.getX();
            diffY = touchY - cell.getY();
            float startX = cell.getX() + cellRadius / distance * diffX;
            float stopX = touchX;
            float startY = cell.getY() + cellRadius / distance * diffY;
            float stopY = touchY;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * 绘制的时候两个点之间的连接，包括直线和折线
     */
    private void drawSegment(PatternCell leftCell, PatternCell rightCell, Canvas canvas, Paint paint) {
        // When a grid midpoint exists and was selected, the line is split at that cell, so it does
        // not run straight through the middle circle.
        PatternCell betweenCell = getCellBetween(leftCell, rightCell);
        if (betweenCell != null && selectedCells.contains(betweenCell)) {
            drawStraightLine(betweenCell, leftCell, canvas, paint);
            drawStraightLine(betweenCell, rightCell, canvas, paint);
        } else {
            drawStraightLine(leftCell, rightCell, canvas, paint);
        }
    }

    private void init() {
        // 初始化尺寸
        updateSizes();
        // 初始化Cell
        createCells();
        // 初始化画笔
        initPaints();
        // 初始化Path和Matrix(绘制箭头需要)
        initPath();
        initMatrix();
    }

    private void handleMove(float x, float y) {
        inProgress = true;
        touchX = x;
        touchY = y;
        PatternCell cell = findCellNear(x, y);
        if (cell != null) {
            // For a selection that is not empty, any cell reported on the line from the last cell
            // to the new one is added first, keeping touch order.
            if (selectedCells != null && selectedCells.size() > 0) {
                PatternCell lastCell = selectedCells.get(selectedCells.size() - 1);
                PatternCell betweenCell = findCellAtPoint(lastCell.x, lastCell.y, cell.x, cell.y);
                if (betweenCell != null) {
                    addCell(betweenCell);
                }
            }
            addCell(cell);
        }
        // Redraws on every move, even with no new cell, so the line keeps up with the finger.
        setPattern(DisplayMode.NORMAL);
    }

    /**
     * 绘制两个圆之间的直线,由于两个圆之间有一点空隙
     */
    private void drawStraightLine(PatternCell aCell, PatternCell bCell, Canvas canvas, Paint paint) {
        float distance = LockPatternUtil.getDistanceBetweenTwoPoints(aCell.getX(), aCell.getY()
                , bCell.getX(), bCell.getY());
        // Both ends are pulled in by cellRadius along the line: centres (50,50) and (200,50) with
        // radius 30 give distance 150, a start at x 80 and a stop at x 170.
        float startX = aCell.getX() + cellRadius / distance * (bCell.getX() - aCell.getX());
        float startY = aCell.getY() + cellRadius / distance * (bCell.getY() - aCell.getY());
        float stopX = aCell.getX() + (distance - cellRadius) / distance * (bCell.getX() - aCell.getX());
        float stopY = aCell.getY() + (distance - cellRadius) / distance * (bCell.getY() - aCell.getY());
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 在附近中查找圆形区域的cell
     */
    private PatternCell findCellNear(float x, float y) {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                PatternCell cell = cells[row][col];
                // Returns the first cell, in row-major order, that LockPatternUtil.checkInRound
                // accepts for the touch point, passing the constant 80 and a quarter of cellRadius
                // as given; null if none.
                if (LockPatternUtil.checkInRound(cell.x, cell.y, 80, x,
                        y, cellRadius / 4)) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * 更新尺寸
     */
    private void updateSizes() {
        // All values use integer division: width 500 with padding 10 gives 480/4/2 = 60 for
        // cellRadius, 20 for dotRadius and 160 for cellSize; from init, with width 0, they come
        // out as -2, 0 and -6.
        cellRadius = (measuredWidth - 2 * padding) / 4 / 2;
        dotRadius = cellRadius / 3;
        cellSize = (measuredWidth - 2 * padding) / 3;
        cellSizeY = (measuredHeight - 2 * padding) / 3;
    }

    /**
     * 绘制箭头
     */
    private void drawArrow(PatternCell cellB, PatternCell cellA, Canvas canvas, Paint paint) {
        // 获取两点間距离
        float distance = LockPatternUtil.getDistanceBetweenTwoPoints(cellB.getX(), cellB.getY(),
                cellA.getX(), cellA.getY());
        // The triangle is first built pointing up above cellB's centre: with dotRadius 20 the apex
        // is 40 px above it and the base 17.32 px lower, 10 px to each side.
        float topX = cellB.getX();
        float topY = cellB.getY() - 2 * dotRadius;
        float leftX = topX - dotRadius / 2;
        float leftY = (float) (dotRadius * COS_30) + topY;
        float rightX = topX + dotRadius / 2;
        float rightY = leftY;
        // 计算与X轴的夹角
        float lineB2A_X = LockPatternUtil.getAngleLineIntersectX(cellB.getX(), cellB.getY(), cellA.getX(), cellA.getY(), distance);
        // 计算与Y轴的夹角
        float lineB2A_Y = LockPatternUtil.getAngleLineIntersectY(cellB.getX(), cellB.getY(), cellA.getX(), cellA.getY(), distance);
        // Without the reset, each arrow would be added to the earlier ones already transformed in
        // the shared path.
        path.reset();
        path.moveTo(topX, topY);
        path.lineTo(leftX, leftY);
        path.lineTo(rightX, rightY);
        path.close();
        // 第一象限
        if (lineB2A_X >= 0 && lineB2A_X <= 90) {
            matrix.setRotate(180 - lineB2A_Y, cellB.getX(), cellB.getY());
        } else {
            // 第二象限或者第三象限
            matrix.setRotate(lineB2A_Y - 180, cellB.getX(), cellB.getY());
        }
        path.transform(matrix);
        // 绘制箭头
        canvas.drawPath(path, paint);
    }

    /**
     * 创建Cell
     */
    private void createCells() {
        // With width 500 the spacing is 160 + 80 - 60 = 180, giving centres at 70, 250 and 430,
        // and the last circle ends at 490, the width minus padding.
        int cellSpacing = cellSize + (cellSize / 2) - cellRadius;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                cells[row][col] = new PatternCell(
                        LockPatternView.this,
                        padding + col * cellSpacing + cellRadius,// x
                        padding + row * cellSpacing + cellRadius,// y
                        row, col,
                        row * 3 + col + 1// 9个圆，数字从1-9
                );
            }
        }
    }

    /**
     * Same layout as createCells, moving the existing cells instead of replacing them, so selected
     * cells keep their identity.
     */
    private void updateCellPositions() {
        int cellSpacing = cellSize + (cellSize / 2) - cellRadius;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // 更新坐标
                cells[row][col].setX(padding + col * cellSpacing + cellRadius);
                cells[row][col].setY(padding + row * cellSpacing + cellRadius);
            }
        }
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(R.color.blue_78d2f6));
        normalPaint.setStrokeWidth(2);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setAntiAlias(true);

        correctPaint = new Paint();
        correctPaint.setColor(getResources().getColor(R.color.blue_00aaee));
        correctPaint.setStrokeWidth(3);
        correctPaint.setAntiAlias(true);

        errorPaint = new Paint();
        errorPaint.setColor(getResources().getColor(R.color.red_f3323b));
        errorPaint.setStrokeWidth(3);
        errorPaint.setAntiAlias(true);
    }

    private void initPath() {
        path = new Path();
    }

    private void initMatrix() {
        matrix = new Matrix();
    }

    /**
     * Fires even when nothing was selected, passing an empty list; because it is the live list,
     * the next handleDown empties it under any listener that kept it.
     */
    private void handleUp() {
        inProgress = false;
        idle = true;
        touchDown = false;
        setPattern(DisplayMode.NORMAL);
        if (listener != null) {
            listener.onPatternDetected(selectedCells);
        }
    }

    private void performTactileFeedback() {
        if (tactileFeedbackEnabled) {
            // The flags ask the platform to vibrate even when haptics are turned off for the view
            // or the system.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }

    }

    /**
     * 更新绘制
     */
    private void invalidatePattern() {
        // In stealth mode state still changes but no redraw is requested; onMeasure still calls
        // invalidate directly.
        if (!stealthMode) {
            postInvalidate();
        }
    }

    public void cancelClear() {
        removeCallbacks(clearRunnable);
    }

    // 清除前的延迟时间(毫秒)
    private long clearDelay = 600L;

    /**
     * A negative time keeps the earlier delay, 600 ms at first; removing before posting means each
     * call restarts the countdown instead of queueing a second run.
     */
    public void clearDelayed(long time) {
        if (time >= 0)
            this.clearDelay = time;
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, clearDelay);
    }

    /**
     * Built in a field initialiser, so it exists before init runs.
     */
    private Runnable clearRunnable = new ResetPatternTask(this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制状态
        drawPattern(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Cells share one spacing on both axes, so a view that is not square fails here during
        // layout.
        if (measuredWidth != measuredHeight) {
            throw new IllegalArgumentException("the width must be equals height");
        }
        // This is the first point where real sizes replace the values init computed from zero.
        updateSizes();
        updateCellPositions();

        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so secondary-pointer and cancel actions land in default and are
        // ignored; returning true keeps the rest of each gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleUp();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            default:
                break;
        }
        return true;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.stealthMode = inStealthMode;
    }

    public void setOnPatternListener(
            OnPatternListener onPatternListener) {
        this.listener = onPatternListener;
    }

    /**
     * DEFAULT resets every selected cell to state 0 and empties the list, ERROR turns them all to
     * state 2 but keeps the list so segments redraw in red, and NORMAL only redraws.
     */
    public void setPattern(DisplayMode displayMode) {
        switch (displayMode) {
            case DEFAULT:
                for (PatternCell cell : selectedCells) {
                    cell.setState(0);
                }
                selectedCells.clear();
                break;
            case NORMAL:
                break;
            case ERROR:
                for (PatternCell cell : selectedCells) {
                    cell.setState(2);
                }
                break;
        }
        invalidatePattern();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * The modes setPattern acts on; only DEFAULT changes which cells are selected.
     */
    public enum DisplayMode {
        /**
         * 展示手势密码的初始化颜色
         */
        DEFAULT,

        /**
         * 展示当前手势密码的输入痕迹
         */
        NORMAL,

        /**
         * 展示当前手势密码输入错误的状态(红色提示)
         */
        ERROR
    }
}
