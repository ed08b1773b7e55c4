/*
 * Runs a value-returning task through an implementation and returns that task's result, with its
 * type taken from the task.
 */
package runner;

public interface ValueRunner {
    interface Task2<T> {

        T execute();
    }


    <T> T run(Task2<T> task);

}
