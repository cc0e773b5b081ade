/*
 * Builds small syntax trees by hand and evaluates them against a fresh root Scope and one shared
 * Caller. It checks loop control flow, numeric widening, comparisons, the scoping of assignment,
 * container indexing and try/catch. Expressions go through resolve, and the test reads getValue on
 * the wrapper it returns. Queries go through evaluate, and the block helper wraps several queries
 * in a SequenceQuery so a whole program runs as one unit. Each test builds its own scopes, so no
 * bindings carry from one test to the next.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScriptEvaluationTest {
    /**
     * Passed to every resolve and evaluate call; nothing in these tests reads what it records.
     */
    private final Caller handler = new Caller();

    private static IdentifierExpression id(String name) {
        return new IdentifierExpression(name, null);
    }

    private static IntegerValue num(int n) {
        return new IntegerValue(n, null);
    }

    private static Query assign(String name, Expression value) {
        return new ExpressionQuery(new AssignExpression(id(name), value, null));
    }

    private static Expression plus(Expression a, Expression b) {
        return new AddOperation(a, b, null);
    }

    private static Query block(Query... queries) {
        return new SequenceQuery(Arrays.asList(queries));
    }

    /**
     * Evaluates in a new root scope, so the expression can only use names that it binds itself.
     */
    private Object eval(Expression e) {
        return e.resolve(new Scope(null), handler).getValue();
    }

    private ObjectWrapper run(Query... program) {
        // The program runs as one SequenceQuery, so a ReturnQuery anywhere inside it ends the run,
        // and that return's wrapper is what comes back.
        return block(program).evaluate(new Scope(null), handler);
    }

    /** s = 0; for (n = 0; n < 5; n = n + 1) { <first>; s = s + n; <last> } s */
    private Object sumLoop(Query first, Query last) {
        // first runs before s is increased and last runs after it, so a ContinueQuery in first
        // skips the add for that n, while a BreakQuery in last stops the loop just after the add.
        Query body = block(first, assign("s", plus(id("s"), id("n"))), last);
        Query loop = new ForQuery(new AssignExpression(id("n"), num(0), null),
                new LessThanExpression(id("n"), num(5), null),
                new AssignExpression(id("n"), plus(id("n"), num(1)), null), body);
        // The trailing ExpressionQuery makes s the program's value; with no-op hooks n runs from 0
        // to 4 and s ends at 0+1+2+3+4 = 10.
        return run(assign("s", num(0)), loop, new ExpressionQuery(id("s"))).getValue();
    }

    private static Query ifThen(Expression condition, Query then) {
        return new IfElseQuery(condition, then, null);
    }

    @Test
    public void loopsBreakContinueAndReturn() {
        // An ExpressionQuery with no expression serves as a hook that does nothing.
        Query none = new ExpressionQuery(null);
        assertEquals(10, sumLoop(none, none));
        // The break comes after n = 3 has been added: 0+1+2+3 = 6.
        assertEquals(6, sumLoop(none, ifThen(new EqualityExpression(id("n"), num(3), null), new BreakQuery())));
        // The continue skips only n = 2: 0+1+3+4 = 8.
        assertEquals(8, sumLoop(ifThen(new EqualityExpression(id("n"), num(2), null), new ContinueQuery()), none));

        // The while condition is always true, so only the ReturnQuery at n = 4 can end the loop,
        // giving 4 + 100 = 104.
        Query body = block(ifThen(new EqualityExpression(id("n"), num(4), null), new ReturnQuery(plus(id("n"), num(100)))),
                assign("n", plus(id("n"), num(1))));
        // The final assignment of -1 never runs: the return passes out of both the while and the
        // sequence, and its wrapper is flagged isReturn.
        ObjectWrapper result = run(assign("n", num(0)), new WhileQuery(new BooleanLiteral(true, null), body),
                assign("n", num(-1)));
        assertEquals(104, result.getValue());
        assertTrue(result.isReturn());
    }

    @Test
    public void arithmeticWidensAndConcatenates() {
        // Integer plus Integer stays Integer, Integer plus Long widens to Long, Long plus Double
        // widens to Double, and a String operand turns the addition into concatenation.
        assertEquals(5, eval(plus(num(2), num(3))));
        assertEquals(5L, eval(plus(num(2), new LongValue(3L, null))));
        assertEquals(5.5, eval(plus(new LongValue(2L, null), new DoubleValue(3.5, null))));
        assertEquals("a2", eval(plus(new StringValue("a", null), num(2))));
        assertEquals(-1, eval(new SubtractOperation(num(2), num(3), null)));
        assertEquals(6L, eval(new MultiplyOperation(num(2), new LongValue(3L, null), null)));
        // Integer division truncates: 7 / 3 = 2, and 7 % 3 = 1.
        assertEquals(2, eval(new DivideExpression(num(7), num(3), null)));
        assertEquals(1, eval(new ModuloOperation(num(7), num(3), null)));
    }

    @Test
    public void comparisonsHoldAsTheirNamesSay() {
        assertEquals(true, eval(new LessThanExpression(num(1), num(2), null)));
        // Strict and non-strict comparisons are each probed at the boundary of 2 against 2.
        assertEquals(false, eval(new LessThanExpression(num(2), num(2), null)));
        assertEquals(true, eval(new GreaterOrEqualExpression(num(2), num(2), null)));
        assertEquals(true, eval(new GreaterThanExpression(num(3), num(2), null)));
        assertEquals(false, eval(new GreaterThanExpression(num(2), num(2), null)));
        assertEquals(true, eval(new LessOrEqualExpression(num(2), num(2), null)));
        assertEquals(false, eval(new LessOrEqualExpression(num(3), num(2), null)));
        // Equality compares numeric values across types, so Integer 2 equals Double 2.0.
        assertEquals(true, eval(new EqualityExpression(num(2), new DoubleValue(2.0, null), null)));
        assertEquals(true, eval(new InequalityExpression(num(2), num(3), null)));
        assertEquals(false, eval(new InequalityExpression(num(2), num(2), null)));
        assertEquals(false, eval(new AndExpression(new BooleanLiteral(true, null), new BooleanLiteral(false, null), null)));
        assertEquals(true, eval(new OrCondition(new BooleanLiteral(false, null), new BooleanLiteral(true, null), null)));
        assertEquals(false, eval(new NotCondition(new BooleanLiteral(true, null), null)));
    }

    @Test
    public void assignmentBindsInTheNearestScopeThatHoldsTheName() {
        Scope outer = new Scope(null);
        outer.bind("x", 1);
        Scope inner = new Scope(outer);
        // x already lives in outer, so the assignment made from inner rewrites it there.
        new AssignExpression(id("x"), num(2), null).resolve(inner, handler);
        // y is bound nowhere, so it is created in inner, the scope the assignment ran in.
        new AssignExpression(id("y"), num(3), null).resolve(inner, handler);
        assertEquals(2, outer.lookup("x"));
        assertEquals(3, inner.lookup("y"));
        // a block runs in a child scope, so its own names stay in it
        block(assign("z", num(1))).evaluate(outer, handler);
        // Neither inner's y nor the block's z shows up in outer.
        assertFalse(bound(outer, "y") || bound(outer, "z"));
    }

    /**
     * Treats any RuntimeException from lookup as meaning the name is not bound.
     */
    private static boolean bound(Scope scope, String name) {
        try {
            scope.lookup(name);
            return true;
        } catch (RuntimeException unbound) {
            return false;
        }
    }

    @Test
    public void indexReadsAndWritesContainers() throws Exception {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // The list starts with two elements, so index 1 already exists for the write.
        List<Object> list = new ArrayList<>(Arrays.asList(0, 0));
        Map<Object, Object> map = new HashMap<>();
        Scope scope = new Scope(null);
        scope.bind("o", json);
        scope.bind("a", array);
        scope.bind("l", list);
        scope.bind("m", map);
        // Each case pairs a bound container with a key or a position, and the same write-then-read
        // of 7 runs for a JSONObject, a JSONArray, a List and a Map.
        Object[][] cases = {{"o", new StringValue("k", null)}, {"a", num(0)}, {"l", num(1)}, {"m", new StringValue("k", null)}};
        for (Object[] c : cases) {
            Expression index = (Expression) c[1];
            new IndexAssignExpression(id((String) c[0]), index, num(7), null).resolve(scope, handler);
            assertEquals(7, new IndexExpression(id((String) c[0]), index, null).resolve(scope, handler).getValue());
        }
        // The writes landed in the bound objects themselves, as the direct reads here show.
        assertEquals(7, json.get("k"));
        assertEquals(7, list.get(1));

        Map<String, Expression> entries = new LinkedHashMap<>();
        entries.put("k", plus(num(1), num(1)));
        // Entry values are evaluated before they are stored, so 1 + 1 lands in the built
        // JSONObject as 2.
        JSONObject built = (JSONObject) eval(new MapObjectExpression(entries, null));
        assertEquals(2, built.get("k"));
    }

    @Test
    public void tryCatchBindsTheCaughtThrowable() {
        // Integer 1 / 0 throws an ArithmeticException inside the try part.
        SequenceQuery fail = new SequenceQuery(Arrays.<Query>asList(new ExpressionQuery(new DivideExpression(num(1), num(0), null))));
        SequenceQuery handle = new SequenceQuery(Arrays.<Query>asList(new ReturnQuery(id("e"))));
        // The handler's ReturnQuery yields the throwable that was bound to e.
        ObjectWrapper result = new TryCatchStep(fail, handle, id("e")).evaluate(new Scope(null), handler);
        assertTrue(result.getValue() instanceof ArithmeticException);

        SequenceQuery ok = new SequenceQuery(Arrays.<Query>asList(new ReturnQuery(num(1))));
        // With no exception the handler is skipped, and the try part's return value comes through.
        assertEquals(1, new TryCatchStep(ok, handle, id("e")).evaluate(new Scope(null), handler).getValue());
        // A false condition with no else branch evaluates to Boolean.FALSE.
        assertEquals(Boolean.FALSE, new IfElseQuery(new BooleanLiteral(false, null), ok, null).evaluate(new Scope(null), handler).getValue());
    }
}
