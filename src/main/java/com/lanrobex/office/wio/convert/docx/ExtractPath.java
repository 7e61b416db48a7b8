/*
 * Builds FreeformGeometry shapes with FreeformGeometry.Builder, from comma-separated point strings
 * or from a letter-command path string. The line, curve, polyline and arc methods each build one
 * path straight from their arguments. getFreeformGeometry first rewrites the path with nomalize,
 * then splits it into operator tokens with their numeric operands and passes each one to
 * getSubPath, which dispatches to the execute_* methods. Those methods share instance state: the
 * current point, the start of the subpath, the nf/ns flags, the width and height chosen by
 * getFreeformGeometry, and restart, which tells getSubPath to open a new path. getFreeformGeometry
 * does not reset the current point or restart when it begins, so they carry over between calls on
 * one instance.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.word.geometry.CommonPath.Fill;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.freeform.LiteralValueExpression;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractPath {

    /**
     * Operator token of the command being dispatched; execute_qxqy reads it to tell qx from qy.
     */
    private String m_operator;
    /**
     * Current point: where the last drawn segment ended. The relative commands t, r and v add
     * their offsets to it, and qx/qy measure their arc radii from it.
     */
    private double m_currentX;
    private double m_currentY;
    /**
     * Start of the current subpath, set by every moveTo. The x command returns the current point
     * here, and execute_e compares the current point with it.
     */
    private double m_startX;
    private double m_startY;
    /**
     * Size of m_operand, stored once per dispatch so that the operand-count checks and the
     * execute_* loops agree.
     */
    private int m_numberOfOperand;
    /**
     * Holds the list owned by getFreeformGeometry, which clears it after each getSubPath call. It
     * is only meaningful during one dispatch.
     */
    private List<Double> m_operand;
    /**
     * Set by nf and ns, read and then cleared by execute_e, so each one applies only up to the
     * next e.
     */
    private boolean m_noFill = false;
    private boolean m_noStroke = false;
    /**
     * Coordinate size chosen by getFreeformGeometry. getSubPath reuses it as the path width and
     * height whenever it opens a new path.
     */
    private double width;
    private double height;
    /**
     * When true, the next getSubPath call opens a new path before it draws. It starts true so that
     * the first command gets a path. Only e sets it back to true.
     */
    boolean restart = true;
    /**
     * Maps each operator token to the size of its operand group. getFreeformGeometry uses the keys
     * to tell operators from operand tokens, and the values to pad short operand lists with zeros.
     * Operators mapped to 0 get no padding.
     */
    public final HashMap<String, Integer> parameters = new HashMap<String, Integer>();

    public ExtractPath() {
        parameters.put("m", 2);
        parameters.put("l", 2);
        parameters.put("c", 6);
        parameters.put("x", 0);
        parameters.put("e", 0);
        parameters.put("t", 2);
        parameters.put("r", 2);
        parameters.put("v", 6);
        parameters.put("nf", 0);
        parameters.put("ns", 0);
        parameters.put("ae", 6);
        parameters.put("al", 6);
        parameters.put("at", 8);
        parameters.put("ar", 8);
        parameters.put("wa", 8);
        parameters.put("wr", 8);
        parameters.put("qx", 2);
        parameters.put("qy", 2);
        parameters.put("qb", 2);
    }

    /**
     * Returns one path with a move to start and a line to end. Each argument is an "x,y" pair
     * whose parts are converted with DocxShapeUtils.getTwipsValue.
     */
    public FreeformGeometry getLineGeometry(String start, String end,
                                            double width, double height) {

        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.addPath();
        builder.setFill(Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(width);
        builder.setPathHeight(height);

        // A null or empty start or end gives a path with fill and stroke set but no commands.
        if (start != null && !start.equals("") && end != null && !end.equals("")) {
            String[] starts = start.split(",");
            // Only a pair that splits into exactly two parts is used, so "5" or "1,2,3" adds no
            // move.
            if (starts != null && starts.length > 0 && starts.length == 2) {
                String sx = starts[0];
                String sy = starts[1];
                double sxPixel = (double) DocxShapeUtils.getTwipsValue(sx);
                double syPixel = (double) DocxShapeUtils.getTwipsValue(sy);
                builder.addMoveCommand(new LiteralValueExpression(sxPixel),
                        new LiteralValueExpression(syPixel));
            }
            // The end pair is checked on its own. A malformed start with a good end still adds the
            // line command, with no move before it.
            String[] endsPiexl = end.split(",");
            if (endsPiexl != null && endsPiexl.length > 0 && endsPiexl.length == 2) {
                String ex = endsPiexl[0];
                String ey = endsPiexl[1];

                double exPixel = (double) DocxShapeUtils.getTwipsValue(ex);
                double eyPixel = (double) DocxShapeUtils.getTwipsValue(ey);
                builder.addLineCommand(new LiteralValueExpression(exPixel),
                        new LiteralValueExpression(eyPixel));
            }
        } else {
            return builder.build();
        }

        return builder.build();
    }

    /**
     * Returns one cubic Bézier from orgin to end through control1 and control2. All points are
     * shifted so that the smallest x and the smallest y among the four become 0, and the curve
     * starts at the top-left of its own box.
     */
    public FreeformGeometry getCurveGeometry(String orgin, String end,
                                             String control1, String control2, double coordsizeX,
                                             double coordsizeY) {

        List<Long> xsPiexl;
        List<Long> ysPiexl;
        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(coordsizeX, coordsizeY);
        builder.addPath();
        builder.setFill(Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(coordsizeX);
        builder.setPathHeight(coordsizeY);

        // All four strings must be non-empty; otherwise the path has no commands.
        if (orgin != null && !orgin.equals("") && end != null && !end.equals("")
                && control1 != null && !control1.equals("") && control2 != null
                && !control2.equals("")) {

            xsPiexl = new ArrayList<Long>();
            ysPiexl = new ArrayList<Long>();
            String[] origins = orgin.split(",");
            String[] ends = end.split(",");
            String[] controls1 = control1.split(",");
            String[] controls2 = control2.split(",");

            // The coordinates are gathered first only so that the minimums can be found before any
            // command is added.
            if (origins != null && origins.length > 0 && origins.length == 2) {
                xsPiexl.add(DocxShapeUtils.getTwipsValue(origins[0]));
                ysPiexl.add(DocxShapeUtils.getTwipsValue(origins[1]));
            }

            if (ends != null && ends.length > 0 && ends.length == 2) {
                xsPiexl.add(DocxShapeUtils.getTwipsValue(ends[0]));
                ysPiexl.add(DocxShapeUtils.getTwipsValue(ends[1]));
            }

            if (controls1 != null && controls1.length > 0 && controls1.length == 2) {
                xsPiexl.add(DocxShapeUtils.getTwipsValue(controls1[0]));
                ysPiexl.add(DocxShapeUtils.getTwipsValue(controls1[1]));
            }

            if (controls2 != null && controls2.length > 0 && controls2.length == 2) {
                xsPiexl.add(DocxShapeUtils.getTwipsValue(controls2[0]));
                ysPiexl.add(DocxShapeUtils.getTwipsValue(controls2[1]));
            }

            // Example: if the converted x values are 5, 20, 10 and 15, minX is 5, so the origin's
            // x becomes 0 and the end's x becomes 15.
            double minX = AUtils.min(xsPiexl);
            double minY = AUtils.min(ysPiexl);

            if (origins != null && origins.length > 0 && origins.length == 2) {
                String ox = origins[0];
                String oy = origins[1];

                double oxPixel = DocxShapeUtils.getTwipsValue(ox);
                double oyPixel = DocxShapeUtils.getTwipsValue(oy);
                builder.addMoveCommand(new LiteralValueExpression(oxPixel - minX),
                        new LiteralValueExpression(oyPixel - minY));
            }

            // The curve needs both control points and the end. The origin only decides whether a
            // move comes first.
            if (controls1 != null && controls1.length > 0 && controls1.length == 2) {
                if (controls2 != null && controls2.length > 0 && controls2.length == 2) {
                    if (ends != null && ends.length > 0 && ends.length == 2) {
                        double c1xPixel = DocxShapeUtils.getTwipsValue(controls1[0]);
                        double c1yPixel = DocxShapeUtils.getTwipsValue(controls1[1]);
                        double c2xPixel = DocxShapeUtils.getTwipsValue(controls2[0]);
                        double c2yPixel = DocxShapeUtils.getTwipsValue(controls2[1]);
                        double exPixel = DocxShapeUtils.getTwipsValue(ends[0]);
                        double eyPixel = DocxShapeUtils.getTwipsValue(ends[1]);
                        builder.addCubicBez(new LiteralValueExpression(
                                        c1xPixel - minX), new LiteralValueExpression(c1yPixel - minY),
                                new LiteralValueExpression(c2xPixel - minX),
                                new LiteralValueExpression(c2yPixel - minY),
                                new LiteralValueExpression(exPixel - minX),
                                new LiteralValueExpression(eyPixel - minY));
                    }
                }
            }

        } else {
            return builder.build();
        }

        return builder.build();
    }

    /**
     * Returns an open polyline from "x1,y1,x2,y2,..." (a move to the first point, then a line to
     * each later point), shifted so that the smallest x and y become 0.
     */
    public FreeformGeometry getPolylineGeometry(String points,
                                                double coordsizeX, double coordsizeY) {
        List<Long> xsPiexl;
        List<Long> ysPiexl;

        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(coordsizeX, coordsizeY);
        builder.addPath();
        builder.setFill(Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(coordsizeX);
        builder.setPathHeight(coordsizeY);

        if (points != null && !points.equals("")) {
            String[] pos = points.split(",");
            // An odd number of values, such as "1,2,3", gives an empty path. An even count also
            // ensures that the step-by-2 loops below reach pos.length exactly.
            if (pos != null && pos.length > 0 && (pos.length % 2) == 0) {
                xsPiexl = new ArrayList<Long>();
                ysPiexl = new ArrayList<Long>();
                for (int i = 0; i != pos.length; i += 2) {
                    xsPiexl.add(DocxShapeUtils.getTwipsValue(pos[i]));
                    ysPiexl.add(DocxShapeUtils.getTwipsValue(pos[i + 1]));
                }

                // Example: converted points (10,40) and (30,20) give minX 10 and minY 20, so the
                // path is move (0,20), then line (20,0).
                double minX = AUtils.min(xsPiexl);
                double minY = AUtils.min(ysPiexl);

                String x1 = pos[0];
                String y1 = pos[1];
                double x1Pixel = DocxShapeUtils.getTwipsValue(x1);
                double y1Pixel = DocxShapeUtils.getTwipsValue(y1);
                builder.addMoveCommand(new LiteralValueExpression(x1Pixel - minX),
                        new LiteralValueExpression(y1Pixel - minY));
                for (int i = 2; i != pos.length; i += 2) {
                    String x = pos[i];
                    String y = pos[i + 1];
                    double xPixel = DocxShapeUtils.getTwipsValue(x);
                    double yPixel = DocxShapeUtils.getTwipsValue(y);
                    builder.addLineCommand(new LiteralValueExpression(xPixel - minX),
                            new LiteralValueExpression(yPixel - minY));
                }
            }
        } else {
            return builder.build();
        }

        return builder.build();
    }

    /**
     * Adds one elliptical arc that fills the box (0,0)-(coordsizeX,coordsizeY). start and end are
     * in degrees; the builder receives them multiplied by 60000.
     */
    public FreeformGeometry getArcGeometry(double start, double end,
                                           double coordsizeX, double coordsizeY) {

        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(coordsizeX, coordsizeY);
        builder.addPath();
        builder.setFill(Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(coordsizeX);
        builder.setPathHeight(coordsizeY);

        // Both angles zero means there is no arc, and the path is returned empty.
        if (start == 0 && end == 0) {
            return builder.build();
        }

        // The swing is taken before the 90-degree shift, so the shift moves only the start.
        // Example: start 0, end 90 gives swing 90 and start -90, so the builder gets -5400000 and
        // 5400000.
        double swingAngle = end - start;
        start = start - 90;

        builder.addRectArcCommand(new LiteralValueExpression(0.0),
                new LiteralValueExpression(0.0),
                new LiteralValueExpression(coordsizeX),
                new LiteralValueExpression(coordsizeY),
                new LiteralValueExpression(start * 60000),
                new LiteralValueExpression(swingAngle * 60000));

        return builder.build();

    }

    /**
     * Parses a command path such as "m10,20l30,40e" into paths on the builder. Each token is an
     * operator, and the operand tokens after it are gathered and passed to getSubPath.
     */
    public FreeformGeometry getFreeformGeometry(String path, double width, double height) {

        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        // Only when both sizes are zero does the default 21600 x 21600 apply. A single zero size
        // is kept as it is.
        if (width == 0 && height == 0) {
            this.width = 21600;
            this.height = 21600;
        } else {
            this.width = width;
            this.height = height;
        }
        builder.setCoordSize(this.width, this.height);
        if (path != null && !path.equals("")) {
            // nomalize puts commas around every operator, so after the split each operator is a
            // token of its own.
            path = nomalize(path);
            String[] segment = path.split(",");
            List<Double> operand = new ArrayList<Double>();
            for (int i = 0; i < segment.length; i++) {
                String operator = segment[i];
                // A token that is not a key of parameters is skipped, and the loop moves on to
                // the next token. m_p is the operand multiple that operator expects.
                Integer m_p = parameters.get(operator);
                if (m_p == null) {
                    continue;
                }
                // The scan gathers tokens until it reaches the next operator key. An empty token,
                // as from ",,", counts as 0. Any other token is reduced by getNumberString and
                // parsed. A token that still fails to parse, such as "1.2.3", is dropped.
                int j = 1;
                while ((i + j) < segment.length && !parameters.containsKey(segment[i + j])) {
                    if (segment[i + j].equals("")) {
                        operand.add(0D);
                    } else {
                        try {
                            operand.add(Double.parseDouble(getNumberString(segment[i + j])));
                        } catch (Exception e) {
                        }
                    }
                    j++;
                }
                // Points i at the last operand so that the for loop's i++ lands on the next
                // operator. If the scan reached the end, i is moved past it and the loop stops.
                i = (i + j) < segment.length ? (i + j - 1) : (i + j);

                // Pads with zeros until the tokens consumed (j - 1) are a multiple of the group
                // size. Example: "l,10" gives j = 2, so one 0 is added and the operands become
                // [10, 0]. "c" with 4 numbers gets 2 zeros. No operands means j = 1 and no
                // padding. The count uses j, so dropped unparsable tokens still count toward the
                // padding.
                if (m_p != 0) {
                    int h = j;
                    while ((h - 1) % m_p != 0) {
                        h++;
                        operand.add(0D);
                    }
                }
                getSubPath(operator, operand, builder);
                // getSubPath keeps a reference to this list in m_operand, so it is cleared only
                // after the dispatch returns.
                operand.clear();
            }
            return builder.build();
        } else {
            return builder.build();
        }

    }

    /**
     * This keeps only digits, '-' and '.', so "1.5" stays "1.5". A token with none of these
     * becomes "0".
     */
    private String getNumberString(String str) {
        StringBuffer sb = new StringBuffer();
        // Example: "12pt" becomes "12". "1-2" keeps all its characters, Double.parseDouble rejects
        // it, and getFreeformGeometry drops that operand.
        for (int i = 0; i != str.length(); i++) {
            if ('-' == str.charAt(i) || '.' == str.charAt(i)
                    || ('0' <= str.charAt(i) && str.charAt(i) <= '9')) {
                sb.append(str.charAt(i));
            }
        }
        if (sb.length() == 0) {
            return "0";
        }
        return sb.toString();
    }

    /**
     * Runs one operator and its operands against the builder. The else-if chain runs at most one
     * branch. An operator whose operand count fails its check does nothing and leaves restart
     * unchanged.
     */
    private void getSubPath(String operator, List<Double> operand, FreeformGeometry.Builder builder) {
        m_operator = operator;
        m_operand = operand;
        m_numberOfOperand = operand.size();

        // The new path is opened before any operand check. When restart is true, even a command
        // that is rejected below still leaves a new, empty path open.
        if (restart) {
            builder.addPath();
            builder.setFill(Fill.Norm);
            builder.setStroke(true);
            builder.setPathWidth(width);
            builder.setPathHeight(height);
        }

        // m
        if (operator.equals("m") && m_numberOfOperand == 2) {
            execute_m(builder);
            restart = false;
        }
        // l
        else if (operator.equals("l") && (m_numberOfOperand % 2) == 0) {
            execute_l(builder);
            restart = false;
        }
        // c
        else if (operator.equals("c") && (m_numberOfOperand % 6) == 0) {
            execute_c(builder);
            restart = false;
        }
        // x
        else if (operator.equals("x")) {
            // Closing sets the current point back to the start of the subpath, so that execute_e
            // sees the shape as closed.
            builder.addCloseCommand();
            m_currentX = m_startX;
            m_currentY = m_startY;
            restart = false;
        }
        // e
        else if (operator.equals("e")) {
            // e finishes the subpath's fill and stroke. Setting restart means the next command
            // opens a fresh path.
            execute_e(builder);
            restart = true;
        }
        // t
        else if (operator.equals("t") && (m_numberOfOperand % 2) == 0) {
            execute_t(builder);
            restart = false;
        }
        // r
        else if (operator.equals("r") && (m_numberOfOperand % 2) == 0) {
            execute_r(builder);
            restart = false;
        }
        // v
        else if (operator.equals("v") && (m_numberOfOperand % 6) == 0) {
            execute_v(builder);
            restart = false;
        }
        // nf
        else if (operator.equals("nf")) {
            // Fill is turned off at once. The flag also lets execute_e choose the final fill when
            // the subpath ends.
            m_noFill = true;
            builder.setFill(Fill.None);
            restart = false;
        }
        // ns
        else if (operator.equals("ns")) {
            m_noStroke = true;
            builder.setStroke(false);
            restart = false;
        }
        // ae
        else if (operator.equals("ae") && (m_numberOfOperand % 6) == 0) {
            execute_ae(builder);
            restart = false;
        }
        // al
        else if (operator.equals("al") && (m_numberOfOperand % 6) == 0) {
            execute_al(builder);
            restart = false;
        }
        // at
        else if (operator.equals("at") && (m_numberOfOperand % 8) == 0) {
            execute_at(builder);
            restart = false;
        }
        // ar
        else if (operator.equals("ar") && (m_numberOfOperand % 8) == 0) {
            execute_ar(builder);
            restart = false;
        }
        // wa
        else if (operator.equals("wa") && (m_numberOfOperand % 8) == 0) {
            execute_wa(builder);
            restart = false;
        }
        // wr
        else if (operator.equals("wr") && (m_numberOfOperand % 8) == 0) {
            execute_wr(builder);
            restart = false;
        }
        // qx,qy
        else if ((operator.equals("qx") || operator.equals("qy"))
                && (m_numberOfOperand % 2) == 0) {
            execute_qxqy(builder);
            restart = false;
        }
        // qb
        else if (operator.equals("qb")
                && (m_numberOfOperand % 2) == 0
                && m_numberOfOperand > 2) {
            execute_qb(builder);
            restart = false;
        }
    }

    /**
     * Absolute move. The point becomes both the current point and, through moveTo, the subpath
     * start.
     */
    private void execute_m(FreeformGeometry.Builder builder) {
        double x = m_operand.get(0);
        double y = m_operand.get(1);
        moveTo(x, y, builder);
        m_currentX = x;
        m_currentY = y;
    }

    /**
     * Every move records the subpath start that x returns to and execute_e compares against. t, ar
     * and wr also move through here.
     */
    private void moveTo(double x, double y, FreeformGeometry.Builder builder) {
        builder.addMoveCommand(new LiteralValueExpression(x), new LiteralValueExpression(y));
        m_startX = x;
        m_startY = y;
    }

    /**
     * Absolute lines, one for each pair. The current point ends at the last pair.
     */
    private void execute_l(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 2) {
            double x = m_operand.get(i);
            double y = m_operand.get(i + 1);
            builder.addLineCommand(new LiteralValueExpression(x), new LiteralValueExpression(y));
            m_currentX = x;
            m_currentY = y;
        }
    }

    /**
     * Absolute cubic curves. Each group of six is control point 1, control point 2 and the end
     * point, and the end becomes the current point.
     */
    private void execute_c(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double x2 = m_operand.get(i + 2);
            double y2 = m_operand.get(i + 3);
            double x3 = m_operand.get(i + 4);
            double y3 = m_operand.get(i + 5);
            builder.addCubicBez(new LiteralValueExpression(x1),
                    new LiteralValueExpression(y1),
                    new LiteralValueExpression(x2),
                    new LiteralValueExpression(y2),
                    new LiteralValueExpression(x3),
                    new LiteralValueExpression(y3));
            m_currentX = x3;
            m_currentY = y3;
        }
    }

    /**
     * Chooses the final fill and stroke of the subpath being ended. When nf was seen, a subpath
     * whose current point is back within 1e-6 of its start (for example after x) gets
     * Fill.DarkenLess, and an open one gets Fill.None. ns is consulted only when nf was not seen.
     * With neither, fill and stroke are set back to normal.
     */
    private void execute_e(FreeformGeometry.Builder builder) {
        if (m_noFill) {
            boolean end = Math.abs(m_currentX - m_startX) < 0.000001
                    && Math.abs(m_currentY - m_startY) < 0.000001;
            if (end) {
                builder.setFill(Fill.DarkenLess);
            } else {
                builder.setFill(Fill.None);
            }
        } else if (m_noStroke) {
            builder.setStroke(false);
        } else {
            builder.setFill(Fill.Norm);
            builder.setStroke(true);
        }
        m_noFill = false;
        m_noStroke = false;
    }

    /**
     * Relative move. Example: current (100,50) and "t,10,-5" move to (110,45), which also becomes
     * the subpath start.
     */
    private void execute_t(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 2) {
            double dx = m_operand.get(i);
            double dy = m_operand.get(i + 1);

            m_currentX = m_currentX + dx;
            m_currentY = m_currentY + dy;

            moveTo(m_currentX, m_currentY, builder);
        }
    }

    /**
     * Relative lines. Each pair is an offset from the point reached by the pair before it.
     * Example: from (0,0), "r,10,0,0,10" draws to (10,0), then to (10,10).
     */
    private void execute_r(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 2) {
            double dx = m_operand.get(i);
            double dy = m_operand.get(i + 1);
            builder.addLineCommand(new LiteralValueExpression(m_currentX + dx),
                    new LiteralValueExpression(m_currentY + dy));
            m_currentX += dx;
            m_currentY += dy;
        }
    }

    /**
     * Relative cubic curves. All three points of a group are offsets from the current point where
     * that group starts, and the end point then becomes the new current point.
     */
    private void execute_v(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 6) {
            double dx1 = m_operand.get(i);
            double dy1 = m_operand.get(i + 1);
            double dx2 = m_operand.get(i + 2);
            double dy2 = m_operand.get(i + 3);
            double dx3 = m_operand.get(i + 4);
            double dy3 = m_operand.get(i + 5);

            builder.addCubicBez(new LiteralValueExpression(m_currentX + dx1),
                    new LiteralValueExpression(m_currentY + dy1),
                    new LiteralValueExpression(m_currentX + dx2),
                    new LiteralValueExpression(m_currentY + dy2),
                    new LiteralValueExpression(m_currentX + dx3),
                    new LiteralValueExpression(m_currentY + dy3));

            m_currentX += dx3;
            m_currentY += dy3;
        }
    }

    /**
     * Groups of six: center x, center y, radius x, radius y, start angle and swing, with the
     * angles divided by 65536 to give degrees. The arc's box runs from center minus radii and is
     * twice the radii in size. No line joins the previous point to the arc's start.
     */
    private void execute_ae(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);

            // The start is mirrored (360 minus the value) and the swing is negated. Example: a
            // start of 5898240 is 90 degrees, becoming 270; a swing of 5898240 becomes -90. The
            // builder then gets 16200000 and -5400000.
            start = 360 - start / 65536;
            swingAngle = -(swingAngle / 65536);

            builder.addRectArcCommand(
                    new LiteralValueExpression(x1 - rx),
                    new LiteralValueExpression(y1 - ry),
                    new LiteralValueExpression(rx * 2),
                    new LiteralValueExpression(ry * 2),
                    new LiteralValueExpression(start * 60000),
                    new LiteralValueExpression(swingAngle * 60000));

            // The end angle sets the new current point. In the example above it is 180 degrees, so
            // with equal radii the current point becomes (x1 - rx, y1).
            double angle = Math.toRadians(start + swingAngle);

            // distance from the ellipse center to its edge in the direction of angle
            double distant = Math.sqrt(1 / (Math.pow(Math.cos(angle) / rx, 2)
                    + Math.pow(Math.sin(angle) / ry, 2)));
            m_currentX = x1 + Math.cos(angle) * distant;
            m_currentY = y1 + distant * Math.sin(angle);
        }
    }

    /**
     * Same arithmetic as execute_ae, group for group: no line or move is added before the arc.
     */
    private void execute_al(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);

            start = 360 - start / 65536;
            swingAngle = -(swingAngle / 65536);

            builder.addRectArcCommand(
                    new LiteralValueExpression(x1 - rx),
                    new LiteralValueExpression(y1 - ry),
                    new LiteralValueExpression(rx * 2),
                    new LiteralValueExpression(ry * 2),
                    new LiteralValueExpression(start * 60000),
                    new LiteralValueExpression(swingAngle * 60000));

            double angle = Math.toRadians(start + swingAngle);

            // distance from the ellipse center to its edge in the direction of angle
            double distant = Math.sqrt(1 / (Math.pow(Math.cos(angle) / rx, 2)
                    + Math.pow(Math.sin(angle) / ry, 2)));
            m_currentX = x1 + Math.cos(angle) * distant;
            m_currentY = y1 + distant * Math.sin(angle);
        }
    }

    /**
     * Groups of eight. The values named rx and ry go to arcto as the box's second corner, start
     * and swingAngle as the arc's start point, and wr and hr as its end point. A line is drawn to
     * that start point first, then the arc is added with the clockwise flag false.
     */
    private void execute_at(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 8) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);
            double wr = m_operand.get(i + 6);
            double hr = m_operand.get(i + 7);

            builder.addLineCommand(
                    new LiteralValueExpression(start),
                    new LiteralValueExpression(swingAngle));

            arcto(x1, y1, rx, ry, start, swingAngle, wr, hr, builder, false, false);
        }

    }

    /**
     * Like execute_at, but instead of a line it moves to the first group's start point (operands 4
     * and 5). The count has already passed the multiple-of-8 check, so "more than 2" means at
     * least one full group; with no operands there is nothing to move to. Later groups get neither
     * a move nor a line.
     */
    private void execute_ar(FreeformGeometry.Builder builder) {
        if (m_numberOfOperand > 2) {
            double wr = m_operand.get(4);
            double hr = m_operand.get(5);
            moveTo(wr, hr, builder);
        }
        for (int i = 0; i < m_numberOfOperand; i += 8) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);
            double wr = m_operand.get(i + 6);
            double hr = m_operand.get(i + 7);

            arcto(x1, y1, rx, ry, start, swingAngle, wr, hr, builder, false, true);
        }

    }

    /**
     * Same as execute_at but with the clockwise flag true.
     */
    private void execute_wa(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i += 8) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);
            double wr = m_operand.get(i + 6);
            double hr = m_operand.get(i + 7);

            builder.addLineCommand(
                    new LiteralValueExpression(start),
                    new LiteralValueExpression(swingAngle));

            arcto(x1, y1, rx, ry, start, swingAngle, wr, hr, builder, true, false);
        }
    }

    /**
     * Same as execute_ar but with the clockwise flag true.
     */
    private void execute_wr(FreeformGeometry.Builder builder) {
        if (m_numberOfOperand > 2) {
            double wr = m_operand.get(4);
            double hr = m_operand.get(5);
            moveTo(wr, hr, builder);
        }
        for (int i = 0; i < m_numberOfOperand; i += 8) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double rx = m_operand.get(i + 2);
            double ry = m_operand.get(i + 3);
            double start = m_operand.get(i + 4);
            double swingAngle = m_operand.get(i + 5);
            double wr = m_operand.get(i + 6);
            double hr = m_operand.get(i + 7);

            arcto(x1, y1, rx, ry, start, swingAngle, wr, hr, builder, true, true);
        }
    }

    /**
     * Each consecutive pair of points forms one quadratic curve, and the points overlap between
     * curves. Example: six values P0, P1, P2 give curves (P0,P1) at i = 0 and (P1,P2) at i = 2.
     * Since i = 2 is n - 4, P2 becomes the current point.
     */
    private void execute_qb(FreeformGeometry.Builder builder) {
        double x1;
        double y1;
        double x2;
        double y2;
        for (int i = 0; i < m_numberOfOperand - 2; i = i + 2) {
            x1 = m_operand.get(i);
            y1 = m_operand.get(i + 1);
            x2 = m_operand.get(i + 2);
            y2 = m_operand.get(i + 3);
            builder.addQuadBezCommand(new LiteralValueExpression(x1),
                    new LiteralValueExpression(y1),
                    new LiteralValueExpression(x2),
                    new LiteralValueExpression(y2));
            if (i == m_numberOfOperand - 4) {
                m_currentX = x2;
                m_currentY = y2;
            }
        }

    }

    /**
     * Each pair is the end point of a quarter-ellipse arc from the current point. qx starts the
     * first arc horizontally, qy starts it vertically, and the direction alternates from pair to
     * pair through (i/2) % 2.
     */
    private void execute_qxqy(FreeformGeometry.Builder builder) {

        double x;
        double y;
        boolean hFirst = m_operator.equals("qx");

        for (int i = 0; i < m_numberOfOperand; i += 2) {
            x = m_operand.get(i);
            y = m_operand.get(i + 1);
            if ((i / 2) % 2 == 0) {
                qxqy(x, y, builder, hFirst);
            } else {
                qxqy(x, y, builder, !hFirst);
            }
        }

    }

    /**
     * Builds a box twice as wide and twice as tall as the distance to the target, placed by the
     * signs of dx and dy so that the current point and the target sit a quarter turn apart on the
     * ellipse. Example with hFirst: from (0,0) to (10,20), rx = 20 and ry = 40, the first branch
     * gives the box (-10,0)-(10,40) with center (0,20), and the arc runs from the top point to the
     * rightmost point.
     */
    private void qxqy(double x, double y, FreeformGeometry.Builder builder,
                      boolean hFirst) {

        double rx = Math.abs((x - m_currentX) * 2);
        double ry = Math.abs((y - m_currentY) * 2);

        if (hFirst) {
            if (Math.signum(x - m_currentX) >= 0
                    && Math.signum(y - m_currentY) > 0) {
                arcto(x - rx, m_currentY, x - rx + rx, m_currentY + ry,
                        m_currentX, m_currentY, x, y, builder, true, true);
            }
            else if (Math.signum(x - m_currentX) < 0
                    && Math.signum(y - m_currentY) >= 0) {
                arcto(x, m_currentY, x + rx, m_currentY + ry, m_currentX,
                        m_currentY, x, y, builder, false, true);
            }
            else if (Math.signum(x - m_currentX) < 0
                    && Math.signum(y - m_currentY) <= 0) {
                arcto(x, m_currentY - ry, x + rx, m_currentY - ry + ry,
                        m_currentX, m_currentY, x, y, builder, true, true);
            }
            else {
                arcto(x - rx, m_currentY - ry, x - rx + rx, m_currentY - ry + ry,
                        m_currentX, m_currentY, x, y, builder, false, true);
            }
        } else {
            if (Math.signum(x - m_currentX) <= 0
                    && Math.signum(y - m_currentY) < 0) {
                arcto(m_currentX - rx, y, m_currentX - rx + rx, y + ry,
                        m_currentX, m_currentY, x, y, builder, false, true);
            }
            else if (Math.signum(x - m_currentX) > 0
                    && Math.signum(y - m_currentY) < 0) {
                arcto(m_currentX, y, m_currentX + rx, y + ry, m_currentX,
                        m_currentY, x, y, builder, true, true);
            }
            else if (Math.signum(x - m_currentX) > 0
                    && Math.signum(y - m_currentY) > 0) {
                arcto(m_currentX, y - ry, m_currentX + rx, y - ry + ry,
                        m_currentX, m_currentY, x, y, builder, false, true);

            }
            else {
                arcto(m_currentX - rx, y - ry, m_currentX - rx + rx, y - ry + ry,
                        m_currentX, m_currentY, x, y, builder, true, true);
            }
        }
        // arcto has already set the current point to (x, y). Setting it here keeps qxqy's result
        // independent of that.
        m_currentX = x;
        m_currentY = y;

    }

    /**
     * Adds an elliptical arc in the box (x1,y1)-(x2,y2) from (startX,startY) to (x3,y3). The angle
     * of each point is measured from the box center with y negated, and the swing direction is
     * chosen by likesClockwise.
     */
    private void arcto(double x1, double y1, double x2, double y2,
                       double startX, double startY, double x3, double y3,
                       FreeformGeometry.Builder builder, boolean likesClockwise, boolean isStroke) {

        double centerX = (x1 + x2) / 2;
        double centerY = (y1 + y2) / 2;
        double startQuadrant;
        double endQuadrant;
        // The end point becomes the current point before drawing, so the caller's later commands
        // continue from it.
        m_currentX = x3;
        m_currentY = y3;

        double xDiffStart = startX - centerX;
        double yDiffStart = startY - centerY;
        double xDiffEnd = x3 - centerX;
        double yDiffEnd = y3 - centerY;

        // These branches give the same result as atan2(-dy, dx) brought into [0, 2π): x > 0 adds
        // 2π to negative angles, x < 0 uses π minus the angle, and x == 0 picks straight up or
        // down.
        if (xDiffStart > 0) {
            double startAngleArc = Math.atan(-yDiffStart / xDiffStart);
            if (startAngleArc < 0) {
                startQuadrant = startAngleArc + Math.PI * 2;
            } else {
                startQuadrant = startAngleArc;
            }
        } else if (xDiffStart == 0) {
            if (yDiffStart > 0) {
                startQuadrant = Math.PI * 3 / 2;
            } else {
                startQuadrant = Math.PI / 2;
            }

        } else {
            double startAngleArc = Math.atan(-yDiffStart / -xDiffStart);
            startQuadrant = Math.PI - startAngleArc;
        }

        if (xDiffEnd > 0) {
            double endAngleArc = Math.atan(-yDiffEnd / xDiffEnd);
            if (endAngleArc < 0) {
                endQuadrant = endAngleArc + Math.PI * 2;
            } else {
                endQuadrant = endAngleArc;
            }
            // An end angle of exactly 0 is read as a full turn (360 degrees), so that an end on
            // the positive x axis is reached after the start rather than before it. -0.0 also
            // compares equal to 0 here.
            if (endQuadrant == 0) {
                endQuadrant = Math.PI * 2;
            }
        } else if (xDiffEnd == 0) {
            if (yDiffEnd > 0) {
                endQuadrant = Math.PI * 3 / 2;
            } else {
                endQuadrant = Math.PI / 2;
            }
        } else {
            double endAngleArc = Math.atan(-yDiffEnd / -xDiffEnd);
            endQuadrant = Math.PI - endAngleArc;
        }

        startQuadrant = startQuadrant * (180 / Math.PI);
        endQuadrant = endQuadrant * (180 / Math.PI);

        double swingAngle;

        // Chooses the swing that runs from the start to the end in the requested direction.
        // Example from qxqy: start 90 and end 360 with likesClockwise give a swing of 360 - 270 =
        // 90.
        if (endQuadrant > startQuadrant) {
            if (likesClockwise) {
                swingAngle = 360 - (endQuadrant - startQuadrant);
            } else {
                swingAngle = endQuadrant - startQuadrant;
            }
        } else {
            if (likesClockwise) {
                swingAngle = startQuadrant - endQuadrant;
            } else {
                swingAngle = 360 - (startQuadrant - endQuadrant);
            }
        }

        // The start is mirrored back (90 becomes 270), and the swing is made negative only when
        // likesClockwise is false. In the qxqy example the builder gets a start of 16200000 and a
        // swing of 5400000.
        startQuadrant = getTrancformedAxis(startQuadrant);
        if (!likesClockwise) {
            swingAngle = -swingAngle;
        }

        // The box is passed as its corner plus width and height. Both angles are scaled by 60000,
        // as in the other arc methods.
        builder.addRectArcCommand(new LiteralValueExpression(x1),
                new LiteralValueExpression(y1),
                new LiteralValueExpression(x2 - x1),
                new LiteralValueExpression(y2 - y1),
                new LiteralValueExpression(startQuadrant * 60000),
                new LiteralValueExpression(swingAngle * 60000));
    }

    /**
     * Rewrites a path so that getFreeformGeometry can split it on commas. Spaces are removed,
     * full-width commas become commas, and the text is lowercased. A comma is then put before each
     * operator that follows a digit or a letter other than 'h', and after it. Example:
     * "M10,20L30,40" becomes "m,10,20,l,30,40".
     */
    public String nomalize(String path) {
        String result = path.replaceAll(" ", "");
        result = result.replaceAll("，", ",");
        result = result.toLowerCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.length(); i++) {
            switch (result.charAt(i)) {
                case 'm':
                case 'l':
                    if (i > 0 && ((result.charAt(i - 1) >= '0' && result.charAt(i - 1) <= '9') ||
                            (result.charAt(i - 1) >= 'a' && result.charAt(i - 1) <= 'z' &&
                                    result.charAt(i - 1) != 'h'))) {
                        sb.append(',');
                    }
                    sb.append(result.charAt(i));

                    // A letter right after 'h' is joined to the token before it, with no comma
                    // after it.
                    if (i > 0 && result.charAt(i - 1) == 'h') {
                        break;
                    }
                    sb.append(',');
                    if (i < result.length() - 1 && ((result.charAt(i + 1) >= '0' && result.charAt(i + 1) <= '9')
                            || result.charAt(i + 1) == '-')) {
                        break;
                    }
                    // A comma straight after the operator gets a 0 inserted. For example, "l,5"
                    // becomes "l,0,5", so the operator's first operand is 0.
                    if (i < result.length() - 1 && result.charAt(i + 1) == ',') {
                        sb.append(0);
                    }
                    break;
                case 'v':
                case 'c':
                case 't':
                case 'r':
                case 'e':
                case 'x':
                    if (i > 0 && ((result.charAt(i - 1) >= '0' && result.charAt(i - 1) <= '9') ||
                            (result.charAt(i - 1) >= 'a' && result.charAt(i - 1) <= 'z' &&
                                    result.charAt(i - 1) != 'h'))) {
                        sb.append(',');
                    }
                    sb.append(result.charAt(i));
                    if (i > 0 && result.charAt(i - 1) == 'h') {
                        break;
                    }
                    sb.append(',');
                    if (i < result.length() - 1 && ((result.charAt(i + 1) >= '0' && result.charAt(i + 1) <= '9') ||
                            result.charAt(i + 1) == '-')) {
                        break;
                    }

                    if (i < result.length() - 1 && result.charAt(i + 1) == ',') {
                        sb.append(0);
                    }
                    break;
                // Two-letter operators (wa, wr, at, ar, ae, al): the next character is copied
                // along with this one, and i++ skips it. The look-ahead checks therefore use i +
                // 2.
                case 'w':
                case 'a':
                    if (i > 0 && ((result.charAt(i - 1) >= '0' && result.charAt(i - 1) <= '9') ||
                            (result.charAt(i - 1) >= 'a' && result.charAt(i - 1) <= 'z' &&
                                    result.charAt(i - 1) != 'h'))) {
                        sb.append(',');
                    }
                    sb.append(result.charAt(i));
                    if (i > 0 && result.charAt(i - 1) == 'h') {
                        break;
                    }

                    sb.append(result.charAt(i + 1));
                    sb.append(',');
                    if (i < result.length() - 2 && ((result.charAt(i + 2) >= '0' && result.charAt(i + 2) <= '9') ||
                            result.charAt(i + 2) == '-')) {
                        i++;
                        break;
                    }

                    if (i < result.length() - 2 && result.charAt(i + 2) == ',') {
                        sb.append(0);
                    }
                    i++;
                    break;
                // Two-letter operators nf, ns, qx, qy and qb get the same handling as the 'w'/'a'
                // case.
                case 'n':
                case 'q':
                    if (i > 0 && ((result.charAt(i - 1) >= '0' && result.charAt(i - 1) <= '9') ||
                            (result.charAt(i - 1) >= 'a' && result.charAt(i - 1) <= 'z' &&
                                    result.charAt(i - 1) != 'h'))) {
                        sb.append(',');
                    }
                    sb.append(result.charAt(i));
                    if (i > 0 && result.charAt(i - 1) == 'h') {
                        break;
                    }

                    sb.append(result.charAt(i + 1));
                    sb.append(',');
                    if (i < result.length() - 2 && ((result.charAt(i + 2) >= '0' && result.charAt(i + 2) <= '9') ||
                            result.charAt(i + 2) == '-')) {
                        i++;
                        break;
                    }

                    if (i < result.length() - 2 && result.charAt(i + 2) == ',') {
                        sb.append(0);
                    }
                    i++;
                    break;
                default:
                    // Digits, '-', commas and any letters not handled above are copied unchanged.
                    sb.append(result.charAt(i));
                    break;
            }

        }
        return sb.toString();
    }


    /**
     * Mirrors an angle in degrees across the x axis (90 becomes 270). arcto uses it to turn its
     * y-up angle into the start angle it passes to the builder.
     */
    private double getTrancformedAxis(double angle) {
        return 360 - angle;
    }


}
