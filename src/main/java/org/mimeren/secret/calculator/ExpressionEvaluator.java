/*
 * Evaluates calculator text with +, -, *, ÷, % and parentheses, returning the double result as a
 * string. evaluate tokenizes, reorders the tokens into postfix with an operator stack in the
 * shunting-yard manner, then evaluatePostfix computes the value. Both stages work in two static
 * fields that evaluate resets on each call, and evaluatePostfix reuses operatorStack for operands,
 * so one evaluation must end before another starts.
 */
package org.mimeren.secret.calculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ExpressionEvaluator {
    /**
     * Higher numbers bind tighter; parentheses get 100, so a close parenthesis outranks any
     * operator below it.
     */
    private static final Map<String, Integer> PRECEDENCE =
            new HashMap<String, Integer>();

    static {
        PRECEDENCE.put("+", 10);
        PRECEDENCE.put("-", 10);
        PRECEDENCE.put("*", 20);
        PRECEDENCE.put("÷", 20);
        PRECEDENCE.put("%", 20);
        PRECEDENCE.put("(", 100);
        PRECEDENCE.put(")", 100);
    }

    private static Stack<String> operatorStack;
    private static List<String> outputList;

    public static String evaluate(CharSequence expression) {
        operatorStack = new Stack<String>();
        outputList = new ArrayList<String>();
        List<String> tokens = new ArrayList<String>();
        // Tokenize splits on every operator; a minus that starts an operand is its sign.
        tokenize(expression.toString(), tokens);

        for (String token : tokens) {
            if (isOperator(token))
                pushOperator(token);
            else
                addToOutput(token);
        }
        while (operatorStack.size() > 0)
            outputList.add(operatorStack.pop());

        System.out.println(outputList);
        // For "2-3*4" the postfix is [2, 3, 4, *, -] and the result "-10.0"; an empty expression
        // leaves no value and Stack.pop throws EmptyStackException.
        return String.valueOf(evaluatePostfix());
    }

    private static void tokenize(String expression, List<String> tokens) {
        char[] chars = expression.toCharArray();
        String temp = "";
        for (char c : chars) {
            String s = String.valueOf(c);
            String last = tokens.isEmpty() ? "(" : tokens.get(tokens.size() - 1);
            // A minus is a sign when no digits are pending and it follows nothing or an operator
            // other than a close parenthesis: "-5*-2" tokenizes as [-5, *, -2], while in "3-2" and
            // "(1)-2" it is an operator.
            boolean sign = s.equals("-") && temp.equals("") && isOperator(last) && !last.equals(")");
            if (isOperator(s) && !sign) {
                if (!temp.equals(""))
                    tokens.add(temp);
                tokens.add(s);
                temp = "";
            } else {
                temp += s;
            }
        }
        if (!temp.equals(""))
            tokens.add(temp);

    }

    public static boolean isOperator(String token) {
        return PRECEDENCE.get(token) != null;
    }

    public static void pushOperator(String token) {
        if (operatorStack.size() == 0) {
            operatorStack.push(token);
        } else {
            String top = operatorStack.pop();
            // A higher-precedence token, or any token over an open parenthesis, stays above the
            // top; an equal or lower one sends the top to output and retries, so "8-3-1" groups as
            // (8-3)-1 = 4.
            if (comparePrecedence(token, top) > 0 || top.equals("(")) {
                // A close parenthesis moves operators to output until the matching open one, and
                // both parentheses are dropped.
                if (token.equals(")")) {
                    if (top.equals("("))
                        return;
                    outputList.add(top);
                    while (operatorStack.size() > 0) {
                        top = operatorStack.pop();
                        if (top.equals("(")) {
                            return;
                        } else {
                            outputList.add(top);
                        }
                    }
                } else {
                    operatorStack.push(top);
                    operatorStack.push(token);
                }
            } else {
                outputList.add(top);
                pushOperator(token);
            }
        }
    }

    private static void addToOutput(String token) {
        outputList.add(token);
    }

    private static Double evaluatePostfix() {
        for (String token : outputList) {
            if (!isOperator(token)) {
                operatorStack.push(token);
            } else {
                // Missing operands default to 0, so "5-" gives 0-5 = -5.0.
                String top1 = "0";
                String top2 = "0";
                if (operatorStack.size() > 0) {
                    top1 = operatorStack.pop();
                }
                if (operatorStack.size() > 0) {
                    top2 = operatorStack.pop();
                }
                Object result = applyOperator(top2, top1, token);
                operatorStack.push(result + "");
            }
        }
        return Double.valueOf(operatorStack.pop());
    }

    public static int comparePrecedence(String operator, String top) {
        Integer op1 = PRECEDENCE.get(operator);
        Integer op2 = PRECEDENCE.get(top);
        if (null == op1) {
            throw new IllegalArgumentException("符号：" + operator + "不存在！");
        } else if (null == op2) {
            throw new IllegalArgumentException("符号：" + top + "不存在！");
        } else {
            return op1 - op2;
        }
    }

    public static Object applyOperator(Object op1, Object op2, String operator) {
        // Operands are parsed with Double.valueOf, so malformed text such as "1..2" throws
        // NumberFormatException; ÷ by zero gives Infinity or NaN, and % takes the sign of the left
        // operand.
        Double firstValue = Double.valueOf(op1 + "");
        Double secondValue = Double.valueOf(op2 + "");
        if (operator.equals("+"))
            return secondValue + firstValue;
        if (operator.equals("-"))
            return firstValue - secondValue;
        if (operator.equals("*"))
            return secondValue * firstValue;
        if (operator.equals("÷"))
            return firstValue / secondValue;
        if (operator.equals("%"))
            return firstValue % secondValue;
        throw new IllegalArgumentException("操作符不合法！");
    }
}
