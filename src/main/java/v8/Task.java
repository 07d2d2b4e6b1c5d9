package v8;

/** The same task under its other name. */
public interface Task extends functions.Task {
}
