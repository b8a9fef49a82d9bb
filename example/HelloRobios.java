import io.tortaro.api.Robios;
import io.tortaro.api.RobiosApi;
import io.tortaro.api.exception.RobiosException;
import io.tortaro.api.models.constants.Expression;

/**
 * The README's example: connects to the robot on this machine with the API key given as the first
 * argument, then says a text, looks happy, moves the head, runs a script and closes.
 */
public class HelloRobios {

    public static void main(String[] args) throws Exception {
        try {
            Robios robios = RobiosApi.get(args[0]);
            robios.say("Hello, I am your robot.")
                    .setExpression(Expression.HAPPY)
                    .moveHead(30, -10)
                    .executeScript("welcome");
            robios.close();
        } catch (RobiosException e) {
            // A key check that the robot doesn't answer leaves the connection open, so the program
            // ends here.
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
